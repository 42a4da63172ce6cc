/*
 * Opens ServiceDemandActivity from the first row of a MyServiceTest page. It takes the intent
 * MainActivity started and builds the activity from that intent. One test accepts a hall task from
 * the detail screen and checks the order, the deposit and the requester's notice. The other opens
 * an order the requester has chosen and checks where the call, appeal and avatar buttons lead.
 */
package com.dorromex.meeting.ui.myservice;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dorromex.meeting.Backend;
import com.dorromex.meeting.R;
import com.dorromex.meeting.Ui;
import com.dorromex.meeting.TestUsers;
import com.dorromex.meeting.server.Row;
import com.dorromex.meeting.ui.home.personal.PersonalDeatilActivity;
import com.dorromex.meeting.ui.main.MainActivity;
import com.dorromex.meeting.ui.requirement.Orders;
import com.dorromex.meeting.ui.requirement.shensu.ShenSuActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The service demand detail, opened from a hall row or an order row. */
@RunWith(RobolectricTestRunner.class)
public class ServiceDemandTest {

    static Activity openDemand(int rb, int type) {
        MainActivity main = MyServiceTest.openPage(rb);
        MyServiceTest.page(main, type).getChildAt(0).performClick();
        // Robolectric records the started intent without launching it, so the detail screen is
        // built here from that intent.
        Intent intent = shadowOf(main).getNextStartedActivity();
        Activity demand = Robolectric.buildActivity(ServiceDemandActivity.class, intent).setup().get();
        Backend.pass(3000);
        return demand;
    }

    @Test
    public void acceptsFromTheDemandDetail() {
        Row me = Orders.payer(TestUsers.loggedIn());
        Row requester = Orders.requester("1");
        // With is_phone_att "1" the detail shows the phone badge, and the Alipay badge stays
        // hidden.
        requester.put("is_phone_att", "1");
        String task = Orders.publish(requester, "21", 86400);

        Activity demand = openDemand(R.id.rb1, 0);
        assertEquals("服务要求：陪我练歌", Ui.text(demand.getWindow().getDecorView(), R.id.tv_requirement));
        assertEquals(View.VISIBLE, demand.findViewById(R.id.imgV_phone).getVisibility());
        assertEquals(View.GONE, demand.findViewById(R.id.imgV_alipay).getVisibility());
        // Accepting from the detail screen goes through the pay password as in the hall. It then
        // finishes the screen, takes 20.00 from the provider's 100.00, and sends the requester a
        // 有新的应邀者 notice.
        demand.findViewById(R.id.tv_yingyao).performClick();
        Orders.payWith(Orders.PAY_PWD);
        Backend.pass(3000);

        assertTrue(demand.isFinishing());
        assertEquals(task, Backend.store().where("orders", "serve_user_id", me.str("id")).get(0).str("task_id"));
        assertEquals("80.00", me.str("balance"));
        assertEquals("有新的应邀者", Backend.store().where("notices", "user_id", requester.str("id")).get(0).str("title"));
    }

    @Test
    public void aChosenOrderOffersCallAppealAndTheRequestersPage() {
        Row me = Orders.payer(TestUsers.loggedIn());
        Row requester = Orders.requester("2");
        String order = Orders.accept(me, Orders.publish(requester, "22", 86400));
        // The requester, using their own token, picks this provider through the thePerson call, so
        // the order appears on page type 1 (rb2).
        Orders.call("/Api/Task/thePerson", "token", requester.str("token"), "id", order);

        Activity demand = openDemand(R.id.rb2, 1);
        // The contact button starts a dial intent carrying the requester's phone as a tel: URI.
        demand.findViewById(R.id.tv_lianxi).performClick();
        Intent dial = shadowOf(demand).getNextStartedActivity();
        assertEquals("tel:" + requester.str("user_phone"), dial.getDataString());
        Backend.pass(3000);
        // The appeal screen receives the order id under "orderId" and the requester's id under
        // "ivitedUserId".
        demand.findViewById(R.id.tv_right).performClick();
        Intent appeal = shadowOf(demand).getNextStartedActivity();
        assertEquals(ShenSuActivity.class.getName(), appeal.getComponent().getClassName());
        assertEquals(order, appeal.getStringExtra("orderId"));
        assertEquals(requester.str("id"), appeal.getStringExtra("ivitedUserId"));
        Backend.pass(3000);
        // The avatar opens PersonalDeatilActivity with the requester's id under "firend_id".
        demand.findViewById(R.id.imgV_avatar).performClick();
        Intent page = shadowOf(demand).getNextStartedActivity();
        assertEquals(PersonalDeatilActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(requester.str("id"), page.getStringExtra("firend_id"));
        Backend.pass(3000);
    }
}
