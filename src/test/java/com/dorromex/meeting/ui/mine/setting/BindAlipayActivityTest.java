/*
 * Robolectric tests of the Alipay withdrawal-account screen, driven through the Screens helpers
 * against the in-process Backend store. The first test reaches the screen from a withdrawal
 * pre-check, saves a name and account, and then checks two things: a second pre-check opens the
 * pay-password dialog, and settings shows the saved values. The second test shows that a blank
 * name is refused before anything is stored.
 */
package com.dorromex.meeting.ui.mine.setting;

import android.widget.EditText;

import com.dorromex.meeting.Backend;
import com.dorromex.meeting.R;
import com.dorromex.meeting.TestUsers;
import com.dorromex.meeting.server.Row;
import com.dorromex.meeting.ui.main.MainActivity;
import com.dorromex.meeting.ui.mine.account.postal.PostalActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J19: the Alipay withdrawal account, from the withdrawal pre-check and from settings. */
@RunWith(RobolectricTestRunner.class)
public class BindAlipayActivityTest {

    @Test
    public void savedAccountPassesTheWithdrawalPreCheck() {
        Row user = TestUsers.loggedIn();
        // A cash balance of 50 puts the 20 asked for below within reach, so the pre-check is not
        // stopped by the amount.
        Backend.store().credit(user.str("id"), "cash_balance", 50, "测试收入", "1");
        MainActivity main = Screens.meTab();
        SettingActivity settings = Screens.settings(main);
        // With the pay password already set, the Alipay account is the item still missing, so the
        // prompt confirmed below opens BindAlipayActivity.
        Screens.setPayPassword(Screens.click(settings, R.id.ll_zhifumima, SetPayPwdActivity.class), "135790");

        PostalActivity postal = Screens.withdrawal(main);
        Screens.preCheck(postal, "20");
        Screens.confirm();
        BindAlipayActivity screen = Screens.next(BindAlipayActivity.class);
        // The screen should finish once the server has stored the account.
        Screens.saveAlipay(screen, "张三", "zs@alipay.test");
        assertTrue(screen.isFinishing());
        Row saved = Backend.store().user(user.str("id"));
        // The name is kept in user_real_name and the account in cardno on the user row.
        assertEquals("张三", saved.str("user_real_name"));
        assertEquals("zs@alipay.test", saved.str("cardno"));

        // The same withdrawal screen is reused; now that the account exists, the pre-check must
        // open the pay-password dialog, which payDialog asserts is showing.
        Screens.preCheck(postal, "20");
        Screens.payDialog();

        BindAlipayActivity again = Screens.click(settings, R.id.ll_tixianzhanghu, BindAlipayActivity.class);
        // On this screen the edt_phoneNumber and edt_code fields hold the name and the account,
        // and reopening from settings refills them.
        assertEquals("张三", ((EditText) again.findViewById(R.id.edt_phoneNumber)).getText().toString());
        assertEquals("zs@alipay.test", ((EditText) again.findViewById(R.id.edt_code)).getText().toString());
    }

    @Test
    public void blankNameIsRefusedBeforeSaving() {
        Row user = TestUsers.loggedIn();
        BindAlipayActivity screen = Screens.click(Screens.settings(), R.id.ll_tixianzhanghu, BindAlipayActivity.class);
        // A name of only spaces counts as blank, and the user's cardno stays the empty string it
        // started as.
        Screens.saveAlipay(screen, "  ", "zs@alipay.test");
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        assertEquals("", Backend.store().user(user.str("id")).str("cardno"));
    }
}
