/*
 * Tests withdrawals against the Backend. ready() gives a user income, a pay password and an Alipay
 * account by posting straight to the server's endpoints, and postalScreen reaches PostalActivity
 * through the account screen. withdraw types an amount, taps commit, and enters the pay password
 * by tapping the digits on the dialog's keypad one at a time. Outcomes are checked through toasts,
 * the store's withdrawals rows and the user's cash_balance. The record list is laid out and read
 * row by row, and Backend.failing wraps the clicks or scrolls whose requests must fail.
 */
package com.dorromex.meeting.ui.mine.account;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorromex.meeting.Backend;
import com.dorromex.meeting.R;
import com.dorromex.meeting.TestUsers;
import com.dorromex.meeting.Ui;
import com.dorromex.meeting.net.UrlUtils;
import com.dorromex.meeting.server.Row;
import com.dorromex.meeting.ui.mine.MeTab;
import com.dorromex.meeting.ui.mine.account.postal.PostalActivity;
import com.dorromex.meeting.ui.mine.account.postal.PostalRecordActivity;
import com.dorromex.meeting.ui.mine.setting.BindAlipayActivity;
import com.dorromex.meeting.ui.mine.setting.SetPayPwdActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static com.dorromex.meeting.Ui.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Withdrawals (PostalActivity) and their records (PostalRecordActivity). */
@RunWith(RobolectricTestRunner.class)
public class WithdrawTest {

    @Test
    public void withdrawsFromTheIncomeBalanceWithThePayPassword() {
        Row user = ready();
        AccountActivity account = MeTab.open(R.id.ll_zhanghu, AccountActivity.class);
        account.findViewById(R.id.tv_commit).performClick();
        PostalActivity postal = Ui.next(account, PostalActivity.class);
        // The limit shown is the income balance, the 100.00 that ready() credits.
        assertEquals("最多可提现100.00", text(postal, R.id.tv_num));

        // 30 with the right password leaves 100 - 30 = 70.00 and one row with apply_status 0.
        withdraw(postal, "30", "123456");
        assertEquals("提现申请已提交", ShadowToast.getTextOfLatestToast());
        assertTrue(postal.isFinishing());
        assertEquals("70.00", user.str("cash_balance"));
        Row w = Backend.store().where("withdrawals", "user_id", user.str("id")).get(0);
        assertEquals("30.00", w.str("apply_money"));
        assertEquals("0", w.str("apply_status"));

        // Ends the account screen's first refresh so it can load again.
        MeTab.refreshed(account.findViewById(R.id.ptr));
        // Hands the withdrawal screen's result back to the account screen, as Android does when
        // that screen finishes; the account screen then reloads the balances.
        shadowOf(account).receiveResult(shadowOf(account).getNextStartedActivityForResult().intent,
                shadowOf(postal).getResultCode(), null);
        Backend.await("balances reloaded", () -> "70.00".equals(text(account, R.id.tv_shouru_num)));
    }

    @Test
    public void refusesAWrongPayPasswordAndTooLargeAmounts() {
        Row user = ready();
        PostalActivity postal = postalScreen();
        // A wrong password brings a toast and leaves the screen open.
        withdraw(postal, "30", "654321");
        assertEquals("支付密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(postal.isFinishing());

        EditText amount = postal.findViewById(R.id.edt_num);
        amount.setText("10");
        // Appending 1.5 to 10 would make 101.5; the whole append is undone and 10 stays.
        amount.getText().append("1.5");
        assertEquals("10", amount.getText().toString());
        // 101 is over the 100.00 limit and is refused with 可提现余额不足.
        amount.setText("101");
        postal.findViewById(R.id.tv_commit).performClick();
        Backend.settle();
        assertEquals("可提现余额不足", ShadowToast.getTextOfLatestToast());
        // The commit runs while the withdrawal endpoint fails; the progress dialog must still be
        // dismissed afterwards.
        Backend.failing(UrlUtils.Withdrawal, () -> {
            postal.findViewById(R.id.tv_commit).performClick();
            Backend.settle();
        });
        assertFalse(postal.progressDialog.isShowing());
        // Neither the refusals nor the failed request changed the balance or added a withdrawal.
        assertEquals("100.00", user.str("cash_balance"));
        assertTrue(Backend.store().where("withdrawals", "user_id", user.str("id")).isEmpty());
    }

    @Test
    public void preCheckLeadsToSettingAPayPasswordThenToBindingAlipay() {
        // Only income is set up: no pay password and no Alipay account yet.
        Row user = TestUsers.loggedIn();
        Backend.store().credit(user.str("id"), "cash_balance", 100, "服务收入", "1");
        PostalActivity postal = postalScreen();
        ((EditText) postal.findViewById(R.id.edt_num)).setText("10");
        postal.findViewById(R.id.tv_commit).performClick();
        // The pre-check stops at the missing pay password; confirming its dialog opens
        // SetPayPwdActivity.
        Backend.settle();
        MeTab.tapInDialog("确定");
        Ui.next(postal, SetPayPwdActivity.class);

        // Sets the pay password on the server with the same post ready() makes, so the next commit
        // passes that check and stops at the missing Alipay account.
        post("/User/Public/post_reset_password", new FormBody.Builder().add("type", "2")
                .add("user_phone", user.str("user_phone")).add("user_password", "123456").add("user_repassword", "123456"));
        postal.findViewById(R.id.tv_commit).performClick();
        Backend.settle();
        MeTab.tapInDialog("确定");
        Ui.next(postal, BindAlipayActivity.class);
    }

    @Test
    public void listsTheWithdrawalsWithTheirReviewState() {
        Row user = ready();
        // Three withdrawals posted directly to the server, outside the screens.
        post("/User/User/withdrawCash", form(user, "20", "123456"));
        post("/User/User/withdrawCash", form(user, "30", "123456"));
        post("/User/User/withdrawCash", form(user, "40", "123456"));
        // where lists the newest first, so get(1) is the 30 and get(2) is the 20; states 0, 1 and
        // 2 then show as 审核中, 审核通过 and 审核驳回.
        Backend.store().where("withdrawals", "user_id", user.str("id")).get(1).put("apply_status", "1");
        Backend.store().where("withdrawals", "user_id", user.str("id")).get(2).put("apply_status", "2");

        PostalActivity postal = postalScreen();
        postal.findViewById(R.id.tv_right).performClick();
        PostalRecordActivity records = Ui.next(postal, PostalRecordActivity.class);
        RecyclerView list = Ui.laidOut(records.findViewById(R.id.recyclerview), 1920);
        // The record list is newest first as well.
        assertRecord(list, 0, "40.00", "审核中");
        assertRecord(list, 1, "30.00", "审核通过");
        assertRecord(list, 2, "20.00", "审核驳回");
        // The record text joins the bound real name and account after 提现到支付宝.
        assertEquals("提现到支付宝 张三 zs@example.com", ((TextView) list.getChildAt(0).findViewById(R.id.tv_content)).getText().toString());
    }

    @Test
    public void aRecordPageThatFailedIsAskedForAgain() {
        Row user = ready();
        // Eleven records, so showing them all takes a second page.
        for (int i = 1; i <= 11; i++) {
            post("/User/User/withdrawCash", form(user, String.valueOf(i), "123456"));
        }
        PostalActivity postal = postalScreen();
        postal.findViewById(R.id.tv_right).performClick();
        PostalRecordActivity records = Ui.next(postal, PostalRecordActivity.class);
        RecyclerView list = Ui.rows(records);
        // Scrolling to the end while the record endpoint fails makes the next-page request fail.
        Backend.failing(UrlUtils.getWithdrawCashList, () -> {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            Ui.row(list, 9);
            Backend.pass(1000);
        });
        // Scrolling again after the failure must ask for that page again, ending with all 11
        // records.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        Ui.row(list, 9);
        Backend.pass(1000);
        assertEquals(11, ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size());
    }

    /** A logged-in user with 100.00 of income, pay password 123456 and an Alipay account, set through the server. */
    private static Row ready() {
        Row user = TestUsers.loggedIn();
        Backend.store().credit(user.str("id"), "cash_balance", 100, "服务收入", "1");
        post("/User/Public/post_reset_password", new FormBody.Builder().add("type", "2")
                .add("user_phone", user.str("user_phone")).add("user_password", "123456").add("user_repassword", "123456"));
        post("/User/User/editUserBank", new FormBody.Builder().add("token", user.str("token"))
                .add("user_real_name", "张三").add("cardno", "zs@example.com"));
        return user;
    }

    private static PostalActivity postalScreen() {
        // Reaches PostalActivity the way a user does, through the account screen's commit button.
        AccountActivity account = MeTab.open(R.id.ll_zhanghu, AccountActivity.class);
        account.findViewById(R.id.tv_commit).performClick();
        return Ui.next(account, PostalActivity.class);
    }

    /** Types the amount, taps 提现, then types the pay password on the dialog's keypad. */
    private static void withdraw(Activity postal, String amount, String password) {
        ((EditText) postal.findViewById(R.id.edt_num)).setText(amount);
        postal.findViewById(R.id.tv_commit).performClick();
        Backend.settle();
        // Each digit is a separate keypad view in the dialog, found by its text.
        for (char c : password.toCharArray()) {
            MeTab.tapInDialog(String.valueOf(c));
        }
        // Settles again after the last digit, so the withdraw request has finished.
        Backend.settle();
    }

    private static void assertRecord(RecyclerView list, int position, String money, String state) {
        assertEquals(money, ((TextView) list.getChildAt(position).findViewById(R.id.tv_num)).getText().toString());
        assertEquals(state, ((TextView) list.getChildAt(position).findViewById(R.id.tv_status)).getText().toString());
    }

    /**
     * The form the withdraw endpoint takes: token, amount and pay password.
     */
    private static FormBody.Builder form(Row user, String money, String password) {
        return new FormBody.Builder().add("token", user.str("token")).add("apply_money", money).add("user_pay_pwd", password);
    }

    /**
     * Posts straight to the test server, outside the app. A non-success status fails the test with
     * the body as the message, and an IOException is rethrown unchecked, so callers need no throws
     * clause.
     */
    private static void post(String path, FormBody.Builder body) {
        try (Response r = new OkHttpClient().newCall(new Request.Builder()
                .url(Backend.server().base() + path).post(body.build()).build()).execute()) {
            assertTrue(r.body().string(), r.isSuccessful());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
