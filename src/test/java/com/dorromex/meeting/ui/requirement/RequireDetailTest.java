/*
 * Drives the requirement detail screen under Robolectric. Each test seeds a payer, a published
 * requirement and accepting providers through Orders. openDetail then reaches the detail activity
 * the way a user does: from the requirement tab's first card, through the first invitee's head.
 * The assertions read both the on-screen texts and the backend rows, so each payment or choice is
 * checked against the server's order status and balances as well as the view. openDetail must run
 * only after the orders exist, because the list loads when the tab opens.
 */
package com.dorromex.meeting.ui.requirement;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dorromex.meeting.Backend;
import com.dorromex.meeting.R;
import com.dorromex.meeting.TestUsers;
import com.dorromex.meeting.net.UrlUtils;
import com.dorromex.meeting.server.Row;
import com.dorromex.meeting.ui.home.personal.PersonalDeatilActivity;
import com.dorromex.meeting.ui.main.MainActivity;
import com.dorromex.meeting.ui.requirement.requiredetail.RequireDetailActivity;
import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.dorromex.meeting.Ui.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The requirement detail: the invitees' heads, the selected one's card, choosing him with or without a price difference. */
@RunWith(RobolectricTestRunner.class)
public class RequireDetailTest {

    /** Opens the requirement tab and taps the first invitee's head on the first card. */
    static Activity openDetail() {
        // Picks the RequireItemFragment page whose requireType is 0 and takes its first card.
        MainActivity main = RequireTest.openTab(1);
        View card = Orders.list(main, RequireItemFragment.class, "requireType", 0, R.id.require_recycle).getChildAt(0);
        ((RecyclerView) card.findViewById(R.id.user_recycle)).getChildAt(0).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // Robolectric records started activities rather than launching them, so the captured
        // Intent is replayed into a fresh activity. setup() takes it through create, start and
        // resume.
        Activity detail = Robolectric.buildActivity(RequireDetailActivity.class, intent).setup().get();
        // Lets the detail's loads finish before callers read its views.
        Backend.pass(3000);
        return detail;
    }

    @Test
    public void paysThePriceDifferenceToChooseTheInvitee() {
        // Seeds the stored device position that the distance label below is compared against; with
        // these coordinates the label reads 1.1 km.
        MMKV.defaultMMKV().encode("lat", "30.0");
        MMKV.defaultMMKV().encode("lng", "120.0");
        Row me = Orders.payer(TestUsers.loggedIn());
        Row provider = Orders.provider("13", "50", "2");
        String order = Orders.accept(provider, Orders.publish(me, "13", 86400));

        Activity detail = openDetail();
        assertEquals("服务者" + provider.str("id"), text(detail, R.id.tv_invited_user_name));
        assertEquals("距您1.1km", text(detail, R.id.tv_invited_user_distance));
        assertEquals("50.00", text(detail, R.id.tv_service_money));
        // The phone confirmation icon stays hidden while no invitee has been chosen.
        assertEquals(View.GONE, detail.findViewById(R.id.iv_phone_confirm).getVisibility());
        assertEquals("支付差价", text(detail, R.id.btn_pay_money));

        detail.findViewById(R.id.btn_pay_money).performClick();
        // Paying asks for a password, and payWith enters the account's pay password.
        Orders.payWith(Orders.PAY_PWD);
        Backend.pass(3000);
        // After the difference is paid, the order is at status "2" on the server and the payer's
        // balance reads 50.00.
        assertEquals("2", Orders.order(order).str("order_status"));
        assertEquals("50.00", me.str("balance"));
        assertEquals("已确定应邀者", text(detail, R.id.tv_requested_num));
        assertEquals(View.GONE, detail.findViewById(R.id.btn_pay_money).getVisibility());
        // Once the invitee is chosen, the pay button gives way to the top-right action, which
        // ShenSuTest uses to open an appeal.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_right).getVisibility());

        detail.findViewById(R.id.btn_connect_user).performClick();
        Intent dial = shadowOf(detail).getNextStartedActivity();
        // Contacting the invitee hands the provider's number to the dialler through ACTION_DIAL.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + provider.str("user_phone"), dial.getDataString());
        Backend.pass(3000);
        detail.findViewById(R.id.btn_see_detail).performClick();
        Intent page = shadowOf(detail).getNextStartedActivity();
        assertEquals(PersonalDeatilActivity.class.getName(), page.getComponent().getClassName());
        // The provider's id travels in the firend_id extra.
        assertEquals(provider.str("id"), page.getStringExtra("firend_id"));
        Backend.pass(3000);
    }

    @Test
    public void choosingWithNoDifferenceExpiresTheOtherInviteeAndRefundsHim() {
        Row me = Orders.payer(TestUsers.loggedIn());
        String task = Orders.publish(me, "14", 86400);
        Row chosen = Orders.provider("14", "20", "1");
        Row other = Orders.provider("14", "20", "2");
        String order = Orders.accept(chosen, task);
        String otherOrder = Orders.accept(other, task);

        Activity detail = openDetail();
        assertEquals("选择该人", text(detail, R.id.btn_pay_money));
        // The click alone reaches the server here; no password entry follows.
        detail.findViewById(R.id.btn_pay_money).performClick();
        Backend.pass(3000);
        assertEquals("2", Orders.order(order).str("order_status"));
        assertEquals("6", Orders.order(otherOrder).str("order_status"));
        assertEquals("100.00", other.str("balance"));
        assertEquals("80.00", me.str("balance"));
        assertEquals("已确定应邀者", text(detail, R.id.tv_requested_num));
    }

    @Test
    public void aWrongPayPasswordIsRefusedAndAFailedPaymentIsShown() throws InterruptedException {
        Row me = Orders.payer(TestUsers.loggedIn());
        String order = Orders.accept(Orders.provider("21", "50", "1"), Orders.publish(me, "21", 86400));

        Activity detail = openDetail();
        detail.findViewById(R.id.btn_pay_money).performClick();
        // Any password other than Orders.PAY_PWD is refused with the wrong-password toast.
        Orders.payWith("111111");
        assertEquals("支付密码错误", ShadowToast.getTextOfLatestToast());
        assertEquals("1", Orders.order(order).str("order_status"));
        assertEquals("80.00", me.str("balance"));

        Thread.sleep(600); // past FastClickUtil's 500 ms
        // Only payReleaseMoney fails inside this block, and the toast then shows the server's
        // error text.
        Backend.failing(UrlUtils.payReleaseMoney, () -> {
            detail.findViewById(R.id.btn_pay_money).performClick();
            Orders.payWith(Orders.PAY_PWD);
        });
        assertEquals("Internal Server Error", ShadowToast.getTextOfLatestToast());
        assertEquals("1", Orders.order(order).str("order_status"));
    }
}
