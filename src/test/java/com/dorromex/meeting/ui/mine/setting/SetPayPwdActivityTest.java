/*
 * Robolectric tests of the pay-password screen in its two modes, chosen by whether the user
 * already has a pay password. When there is none, the code row is hidden, and the password set
 * from a withdrawal prompt is then accepted on the pay dialog's number pad to complete a
 * withdrawal. When one exists, the code row shows, and a change is refused until the code of type
 * 2 sent to the user's phone is entered.
 */
package com.dorromex.meeting.ui.mine.setting;

import android.view.View;

import com.dorromex.meeting.Backend;
import com.dorromex.meeting.R;
import com.dorromex.meeting.TestUsers;
import com.dorromex.meeting.server.Row;
import com.dorromex.meeting.ui.main.MainActivity;
import com.dorromex.meeting.ui.mine.account.postal.PostalActivity;
import com.dorromex.meeting.util.AccountUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J17: setting the pay password (no code) from a "set a pay password first" prompt, and changing it (code_type 2). */
@RunWith(RobolectricTestRunner.class)
public class SetPayPwdActivityTest {

    @Test
    public void firstPasswordNeedsNoCodeAndThePayDialogAcceptsIt() {
        Row user = TestUsers.loggedIn();
        // A balance of 50 lets the 20 withdrawal below go through, leaving 30.00.
        Backend.store().credit(user.str("id"), "cash_balance", 50, "测试收入", "1");
        MainActivity main = Screens.meTab();
        // Binding the Alipay account first leaves the pay password as what the pre-check asks for,
        // so the confirmed prompt opens SetPayPwdActivity.
        Screens.saveAlipay(Screens.click(Screens.settings(main), R.id.ll_tixianzhanghu, BindAlipayActivity.class), "张三", "zs@alipay.test");

        PostalActivity postal = Screens.withdrawal(main);
        Screens.preCheck(postal, "20");
        Screens.confirm();
        SetPayPwdActivity screen = Screens.next(SetPayPwdActivity.class);
        // No pay password exists yet, so the code row is hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.ll_msg_code).getVisibility());
        Screens.setPayPassword(screen, "135790");
        // The locally cached user flips is_pay_pwd to "1" as well as the server storing the
        // password.
        assertEquals("1", AccountUtils.getUser(screen, null).getIs_pay_pwd());
        assertEquals("135790", Backend.store().user(user.str("id")).str("pay_password"));

        Screens.preCheck(postal, "20");
        // Entering the six digits on the pad submits the withdrawal with the new password.
        Screens.typeOnPad(Screens.payDialog(), "135790");
        assertEquals("提现申请已提交", ShadowToast.getTextOfLatestToast());
        assertTrue(postal.isFinishing());
        // 50 minus the 20 withdrawn leaves 30.00 in cash_balance.
        assertEquals("30.00", Backend.store().user(user.str("id")).str("cash_balance"));
    }

    @Test
    public void changingItNeedsTheCodeSentToThePhone() {
        Row user = TestUsers.loggedIn();
        String phone = user.str("user_phone");
        SettingActivity settings = Screens.settings();
        // This first password is set without a code, as in the test above.
        Screens.setPayPassword(Screens.click(settings, R.id.ll_zhifumima, SetPayPwdActivity.class), "135790");

        SetPayPwdActivity screen = Screens.click(settings, R.id.ll_zhifumima, SetPayPwdActivity.class);
        // A pay password now exists, so the screen asks for a code.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_msg_code).getVisibility());
        Screens.type(screen, R.id.edt_pwd1, "246800");
        Screens.type(screen, R.id.edt_pwd2, "246800");
        screen.findViewById(R.id.tv_ok).performClick();
        Backend.settle();
        // Matching passwords without a code are refused, and the stored password is still the
        // first one.
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        assertEquals("135790", Backend.store().userByPhone(phone).str("pay_password"));

        screen.findViewById(R.id.tv_code).performClick();
        Backend.settle();
        // The code of type 2 the backend sent to the account's own phone.
        Screens.type(screen, R.id.edt_code, Backend.store().lastCode(phone, "2"));
        screen.findViewById(R.id.tv_ok).performClick();
        Backend.settle();
        assertTrue(screen.isFinishing());
        assertEquals("246800", Backend.store().userByPhone(phone).str("pay_password"));
    }
}
