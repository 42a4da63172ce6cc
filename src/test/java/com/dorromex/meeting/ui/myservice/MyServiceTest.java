/*
 * Tests the service tab of MainActivity (tab-bar child 3), whose pages are chosen with radio
 * buttons. In these tests rb1 is the hall (page type 0), rb2 is page type 1 and rb4 is page type
 * 3. Orders seeds users, skills, tasks and orders in the store. The tests then drive rows and
 * buttons and check both the screen and the stored orders, balances and notices. The cases covered
 * are accepting with a deposit, the sex filter, reloading after a recreate, rebinding a recycled
 * row, confirming with a first failed call, and a long-press delete.
 */
package com.dorromex.meeting.ui.myservice;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorromex.meeting.Backend;
import com.dorromex.meeting.R;
import com.dorromex.meeting.TestUsers;
import com.dorromex.meeting.net.UrlUtils;
import com.dorromex.meeting.server.Row;
import com.dorromex.meeting.ui.main.MainActivity;
import com.dorromex.meeting.ui.requirement.Orders;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static com.dorromex.meeting.Ui.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The my-service tab: the service hall with its filters and accepting, the provider's orders, confirming, deleting. */
@RunWith(RobolectricTestRunner.class)
public class MyServiceTest {

    /** Opens the service tab (and the page of radio button rb, unless it is the hall). */
    static MainActivity openPage(int rb) {
        // The backend gets 3000 ms after opening the tab and again after switching pages, so each
        // page's rows have loaded before it is read.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.mainTabBar)).getChildAt(3).performClick();
        Backend.pass(3000);
        // The hall is the page shown when the tab opens, so rb1 needs no click.
        if (rb != R.id.rb1) {
            main.findViewById(rb).performClick();
            Backend.pass(3000);
        }
        return main;
    }

    /**
     * Finds, through Orders.list, the MyServiceItemFragment picked by its "type" key and value,
     * and returns that fragment's recyclerview.
     */
    static RecyclerView page(MainActivity main, int type) {
        return Orders.list(main, MyServiceItemFragment.class, "type", type, R.id.recyclerview);
    }

    /**
     * Counts the adapter's data rather than the laid-out children, so rows off screen are counted
     * too.
     */
    static int rows(RecyclerView rv) {
        return ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size();
    }

    /** The hall rows shown (other tests' open requirements may be there too). */
    static java.util.List<MyServiceBean.MyList> shown(RecyclerView rv) {
        return ((MyServiceAdapter) rv.getAdapter()).getData();
    }

    @Test
    public void acceptsAHallRequirementByPayingAnEqualDeposit() {
        // The provider offers skill "11" at "20". Its balance goes from 100.00 to 80.00 after
        // accepting, so the deposit equals the skill price.
        Row me = Orders.skill(Orders.payer(TestUsers.loggedIn()), "11", "20");
        // The last argument is the task lifetime in seconds. The expiry test passes 2 and then
        // sleeps 2.2 s.
        String task = Orders.publish(Orders.requester("2"), "11", 86400);

        MainActivity main = openPage(R.id.rb1);
        View row = page(main, 0).getChildAt(0);
        assertEquals("练唱歌", text(row, R.id.tv_content));
        assertEquals("20.00元", text(row, R.id.tv_dingjin));
        // Accepting asks for the pay password before the order is written.
        row.findViewById(R.id.tv_yingyao).performClick();
        Orders.payWith(Orders.PAY_PWD);
        Backend.pass(3000);

        // The new order links the task to this provider with order_status "1", which page type 1
        // shows as 待确认.
        Row order = Backend.store().where("orders", "serve_user_id", me.str("id")).get(0);
        assertEquals(task, order.str("task_id"));
        assertEquals("1", order.str("order_status"));
        assertEquals("80.00", me.str("balance"));
        // Once accepted, the task must no longer appear among the hall rows.
        for (MyServiceBean.MyList r : shown(page(main, 0))) {
            assertNotEquals(task, r.getId());
        }
        main.findViewById(R.id.rb2).performClick();
        Backend.pass(3000);
        assertEquals("待确认", text(page(main, 1).getChildAt(0), R.id.tv_yingyao));
    }

    @Test
    public void theSexFilterKeepsOnlyThatSexsRequirements() {
        Orders.payer(TestUsers.loggedIn());
        // requester("1") and requester("2") publish tasks with user_sex "1" and "2". The later
        // task (hers) is listed first.
        String man = Orders.publish(Orders.requester("1"), "12", 86400);
        Row woman = Orders.requester("2");
        String hers = Orders.publish(woman, "12", 86400);

        MainActivity main = openPage(R.id.rb1);
        assertEquals(hers, shown(page(main, 0)).get(0).getId());
        assertEquals(man, shown(page(main, 0)).get(1).getId());
        // The sex filter is a popup window. Child 1 of its flowLayout selects a sex, and tv_ok
        // applies the choice and reloads the hall.
        main.findViewById(R.id.rb_gender).performClick();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ViewGroup) pop.getContentView().findViewById(R.id.flowLayout)).getChildAt(1).performClick();
        pop.getContentView().findViewById(R.id.tv_ok).performClick();
        Backend.pass(3000);
        RecyclerView rv = page(main, 0);
        assertEquals(woman.str("user_nick_name"), text(rv.getChildAt(0), R.id.tv_nick_name));
        for (MyServiceBean.MyList r : shown(rv)) {
            assertEquals("2", r.getUser_sex());
        }
    }

    @Test
    public void afterARecreateTheButtonsStillReloadThePagesShown() {
        Orders.payer(TestUsers.loggedIn());
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        ((ViewGroup) c.get().findViewById(R.id.mainTabBar)).getChildAt(3).performClick();
        Backend.pass(3000);
        // The task is published only after the recreate, so it can appear only if the page buttons
        // still reload the recreated pages.
        c.recreate();
        Backend.pass(3000);
        String task = Orders.publish(Orders.requester("2"), "12", 86400);
        c.get().findViewById(R.id.rb2).performClick();
        Backend.pass(3000);
        c.get().findViewById(R.id.rb1).performClick();
        Backend.pass(3000);
        assertEquals(task, shown(page(c.get(), 0)).get(0).getId());
    }

    /** The action button of one row holder bound to rows of these statuses in turn, on the page of that type. */
    private static TextView reboundButton(int type, String... statuses) {
        // Each row carries only order_status plus two fixed fields, parsed with Gson into the
        // adapter's row type.
        List<MyServiceBean.MyList> rows = new ArrayList<>();
        for (String s : statuses) {
            rows.add(new Gson().fromJson("{\"order_status\":\"" + s + "\",\"is_attestation\":\"1\",\"user_sex\":\"1\"}",
                    MyServiceBean.MyList.class));
        }
        MyServiceAdapter adapter = new MyServiceAdapter(rows, RuntimeEnvironment.getApplication(), type);
        // One holder is bound to every row in turn, the way a recycled row is. The returned button
        // therefore reflects the last status, and the adapter has to undo whatever an earlier
        // status set.
        BaseViewHolder holder = adapter.createViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        for (int i = 0; i < rows.size(); i++) {
            adapter.bindViewHolder(holder, i);
        }
        return holder.getView(R.id.tv_yingyao);
    }

    @Test
    public void aRecycledRowShowsTheButtonOfItsOwnStatus() {
        // Visibility and the enabled flag must match the last status even after a binding to
        // status "6" or "5".
        assertEquals(View.VISIBLE, reboundButton(1, "6", "1").getVisibility());
        assertEquals(View.VISIBLE, reboundButton(2, "6", "4").getVisibility());
        assertTrue(reboundButton(2, "5", "4").isEnabled());
    }

    @Test
    public void confirmingAFinishedServicePaysTheProvider() throws InterruptedException {
        // An in-service order for skill "13" at "20" has order_status "7", which page type 1 shows
        // as 服务完成.
        Row me = Orders.skill(Orders.payer(TestUsers.loggedIn()), "13", "20");
        Row requester = Orders.requester("1");
        String order = Orders.inService(requester, me, "13");

        MainActivity main = openPage(R.id.rb2);
        View row = page(main, 1).getChildAt(0);
        assertEquals("服务完成", text(row, R.id.tv_yingyao));
        // The first confirm runs while the affirm call fails. The error text becomes a toast and
        // order_status stays "7", so the same row can be confirmed again.
        Backend.failing(UrlUtils.affirm, () -> {
            row.findViewById(R.id.tv_yingyao).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.tvTrue).performClick();
            Backend.settle();
        });
        assertEquals("Internal Server Error", ShadowToast.getTextOfLatestToast());
        assertEquals("7", Orders.order(order).str("order_status"));
        row.findViewById(R.id.tv_yingyao).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvTrue).performClick();
        Backend.pass(3000);

        // The successful confirm sets order_status "4" and credits the 20.00 to cash_balance,
        // while balance stays at 100.00. It also sends the requester a notice and removes the row
        // from page type 1.
        assertEquals("4", Orders.order(order).str("order_status"));
        assertEquals("20.00", me.str("cash_balance"));
        assertEquals("100.00", me.str("balance"));
        assertEquals("服务已完成", Backend.store().where("notices", "user_id", requester.str("id")).get(0).str("title"));
        assertEquals(0, rows(page(main, 1)));
    }

    @Test
    public void longPressDeletesAnExpiredOrder() throws InterruptedException {
        Row me = Orders.payer(TestUsers.loggedIn());
        // A two-second task, with a 2.2 s sleep afterwards, is already past its lifetime when the
        // page loads, so the row shows 已过期.
        String order = Orders.accept(me, Orders.publish(Orders.requester("2"), "14", 2));
        Thread.sleep(2200);

        MainActivity main = openPage(R.id.rb4);
        View row = page(main, 3).getChildAt(0);
        assertEquals("已过期", text(row, R.id.tv_yingyao));
        assertEquals("100.00", me.str("balance"));
        // Started activities are cleared first, so the null check below sees only what this press
        // started.
        shadowOf(main).clearNextStartedActivities();
        long t = SystemClock.uptimeMillis();
        // The up event is stamped with the clock read after Backend.pass(1000), making the touch a
        // long press rather than a tap.
        row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        Backend.pass(1000);
        row.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
        Backend.settle();
        assertNull("the long press opens no detail", shadowOf(main).getNextStartedActivity());
        ShadowDialog.getLatestDialog().findViewById(R.id.tvTrue).performClick();
        Backend.pass(3000);
        // Deleting sets hidden_provider to "1" on the order rather than removing the row, and the
        // order leaves page type 3.
        assertEquals("1", Orders.order(order).str("hidden_provider"));
        assertEquals(0, rows(page(main, 3)));
    }
}
