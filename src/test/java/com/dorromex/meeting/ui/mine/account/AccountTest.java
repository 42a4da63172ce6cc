/*
 * Seeds balances and bills in the Backend store with credit, opens the account screen through the
 * me tab, and checks the totals, the bill list, its two filters and its paging. Amounts appear
 * with two decimals, and the total is the sum of cash_balance and balance. MeTab.refreshed
 * followed by MeTab.pull drives a second load, and Backend.await polls until the reloaded text
 * appears.
 */
package com.dorromex.meeting.ui.mine.account;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dorromex.meeting.Backend;
import com.dorromex.meeting.R;
import com.dorromex.meeting.TestUsers;
import com.dorromex.meeting.Ui;
import com.dorromex.meeting.server.Row;
import com.dorromex.meeting.ui.mine.MeTab;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.dorromex.meeting.Ui.text;
import static org.junit.Assert.assertEquals;

/** Balances (AccountActivity) and bills (MyAccountActivity). */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @Test
    public void showsTheBalancesAndReloadsThemOnPull() {
        Row user = TestUsers.loggedIn();
        // Each credit also adds a bill for the user, as the bill count in the next test shows.
        Backend.store().credit(user.str("id"), "cash_balance", 50, "服务收入", "1");
        Backend.store().credit(user.str("id"), "balance", 20, "充值", "2");
        AccountActivity account = MeTab.open(R.id.ll_zhanghu, AccountActivity.class);
        // tv_num is the total, 50 + 20 = 70.00; the two balances are also shown on their own.
        assertEquals("70.00", text(account, R.id.tv_num));
        assertEquals("50.00", text(account, R.id.tv_shouru_num));
        assertEquals("20.00", text(account, R.id.tv_xiaofei_num));

        // Changed after the first load, so only a fresh request can show it: 70 + 5.5 = 75.50 in
        // total and 55.50 of income.
        Backend.store().credit(user.str("id"), "cash_balance", 5.5, "服务收入", "1");
        // Ends the first refresh so the frame accepts a new pull.
        MeTab.refreshed(account.findViewById(R.id.ptr));
        MeTab.pull(account.findViewById(R.id.ptr));
        // The reload is asynchronous, so the check polls instead of asserting once.
        Backend.await("reloaded balances", () -> "75.50".equals(text(account, R.id.tv_num)));
        assertEquals("55.50", text(account, R.id.tv_shouru_num));
    }

    @Test
    public void listsEveryBillWithItsSignAndFiltersByType() {
        Row user = TestUsers.loggedIn();
        String id = user.str("id");
        Backend.store().credit(id, "balance", 100, "充值", "2");
        Backend.store().credit(id, "balance", -30, "支付订金", "3");
        Backend.store().credit(id, "cash_balance", 12, "服务收入", "1");
        AccountActivity account = MeTab.open(R.id.ll_zhanghu, AccountActivity.class);

        account.findViewById(R.id.tv_right).performClick();
        MyAccountActivity all = Ui.next(account, MyAccountActivity.class);
        RecyclerView list = rows(all);
        assertEquals(3, all.adapter.getData().size());
        // Newest bill first. The -30 deposit payment shows as 30.00 in #101010, and both incomes
        // show in #FF002A.
        assertRow(list, 0, "服务收入", "12.00", "#FF002A");
        assertRow(list, 1, "支付订金", "30.00", "#101010");
        assertRow(list, 2, "充值", "100.00", "#FF002A");
        String time = ((TextView) list.getChildAt(0).findViewById(R.id.tv_time)).getText().toString();
        // The time shown is the store's create_time text, unchanged.
        assertEquals(Backend.store().where("bills", "user_id", id).get(0).str("create_time"), time);

        // Settles before each filter, so requests from the previous list have finished.
        Backend.settle();
        // tv_shouru opens the bills for income only, which leaves the single 12.00 row.
        account.findViewById(R.id.tv_shouru).performClick();
        RecyclerView income = rows(Ui.next(account, MyAccountActivity.class));
        // The adapter is reached through the list's context, which is the MyAccountActivity that
        // hosts the list.
        assertEquals(1, ((MyAccountActivity) income.getContext()).adapter.getData().size());
        assertRow(income, 0, "服务收入", "12.00", "#FF002A");

        Backend.settle();
        // tv_chongzhi keeps only the 100.00 recharge.
        account.findViewById(R.id.tv_chongzhi).performClick();
        RecyclerView recharge = rows(Ui.next(account, MyAccountActivity.class));
        assertEquals(1, ((MyAccountActivity) recharge.getContext()).adapter.getData().size());
        assertRow(recharge, 0, "充值", "100.00", "#FF002A");
    }

    @Test
    public void loadsTheNextPageOfBills() {
        Row user = TestUsers.loggedIn();
        // Twelve bills of 1 to 12, so showing them all takes a second page.
        for (int i = 1; i <= 12; i++) {
            Backend.store().credit(user.str("id"), "cash_balance", i, "收入" + i, "1");
        }
        AccountActivity account = MeTab.open(R.id.ll_zhanghu, AccountActivity.class);
        account.findViewById(R.id.tv_right).performClick();
        MyAccountActivity bills = Ui.next(account, MyAccountActivity.class);
        // The list is laid out before time passes, so its rows exist when the next page is asked
        // for.
        rows(bills);
        Backend.pass(500);
        Backend.await("second page", () -> bills.adapter.getData().size() == 12);
        // Newest first, so the last of the twelve is the first credit, 收入1.
        assertEquals("收入1", bills.adapter.getData().get(11).getAdmin_desc());
    }

    private static RecyclerView rows(MyAccountActivity screen) {
        // Lays the list out at 1920 so that getChildAt finds its rows.
        return Ui.laidOut(screen.findViewById(R.id.recyclerview), 1920);
    }

    private static void assertRow(RecyclerView list, int position, String text, String money, String color) {
        TextView num = list.getChildAt(position).findViewById(R.id.tv_num);
        assertEquals(text, ((TextView) list.getChildAt(position).findViewById(R.id.tv_content)).getText().toString());
        assertEquals(money, num.getText().toString());
        assertEquals(Color.parseColor(color), num.getCurrentTextColor());
    }
}
