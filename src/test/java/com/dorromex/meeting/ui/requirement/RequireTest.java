/*
 * Covers the requirement tab of the main screen. The tests list the user's requirements per state
 * page with their invitees and the badge, and page through a failed load-more. They also check a
 * token made stale by a login elsewhere, the pages after an activity recreate or a rebuilt
 * fragment view, and deleting an expired requirement by long press. openTab is shared with
 * RequireDetailTest, and through its openDetail with ShenSuTest. Each list page is found through
 * Orders.list by its requireType argument; pages 0, 2 and 3 are the ones used here.
 */
package com.dorromex.meeting.ui.requirement;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.dorromex.meeting.Backend;
import com.dorromex.meeting.R;
import com.dorromex.meeting.TestUsers;
import com.dorromex.meeting.net.UrlUtils;
import com.dorromex.meeting.server.Row;
import com.dorromex.meeting.ui.main.MainActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.dorromex.meeting.Ui.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

/** The requirement tab: my requirements by state with their invitees, the badge, and deleting an expired one. */
@RunWith(RobolectricTestRunner.class)
public class RequireTest {

    /**
     * Builds MainActivity, taps the tab bar child at the given index and lets the tab's loads
     * finish; every caller passes 1, the requirement tab.
     */
    static MainActivity openTab(int index) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.mainTabBar)).getChildAt(index).performClick();
        Backend.pass(3000);
        return main;
    }

    @Test
    public void listsMyRequirementWithItsInviteesAndTheBadge() {
        Row me = Orders.payer(TestUsers.loggedIn());
        String task = Orders.publish(me, "11", 86400);
        // Two providers accept the same requirement, which gives the card its count of 2 and its
        // two heads.
        Orders.accept(Orders.provider("11", "20", "1"), task);
        Orders.accept(Orders.provider("11", "50", "2"), task);

        MainActivity main = openTab(1);
        RecyclerView rv = Orders.list(main, RequireItemFragment.class, "requireType", 0, R.id.require_recycle);
        View card = rv.getChildAt(0);
        assertEquals("练唱歌", text(card, R.id.tv_require_title));
        assertEquals("未成交", text(card, R.id.tv_status));
        assertEquals("已有2位应邀者", text(card, R.id.tv_requested_num));
        assertEquals(2, ((RecyclerView) card.findViewById(R.id.user_recycle)).getAdapter().getItemCount());
        // The badge beside the page buttons reads 2 for this data.
        assertEquals("2", text(main.findViewById(R.id.tv_all_tip), R.id.tv_all_tip));

        // The deal page (requireType 2) must stay empty, because no invitee has been chosen yet.
        main.findViewById(R.id.tv_btn_is_deal).performClick();
        Backend.pass(3000);
        assertEquals(0, ((BaseQuickAdapter<?, ?>) Orders.list(main, RequireItemFragment.class, "requireType", 2,
                R.id.require_recycle).getAdapter()).getData().size());
    }

    @Test
    public void aFailedLoadMoreAsksForThatPageAgain() {
        Row me = Orders.payer(TestUsers.loggedIn());
        // Extra credit lets the payer fund eleven publications, enough that reaching the end of
        // the list runs a load-more.
        Backend.store().credit(me.str("id"), "balance", 200, "test", "2");
        for (int i = 0; i < 11; i++) {
            Orders.publish(me, "11", 86400);
        }
        MainActivity main = openTab(1);
        RecyclerView rv = Orders.list(main, RequireItemFragment.class, "requireType", 0, R.id.require_recycle);
        // The first scroll to the end runs while the list request fails. The second must ask for
        // that same page again, so the list ends with exactly 11 items, with no gap and no
        // duplicate.
        Backend.failing(UrlUtils.getrequireList, () -> toEnd(rv));
        toEnd(rv);
        assertEquals(11, ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size());
    }

    @Test
    public void aLoginElsewhereShowsTheRefusalInsteadOfAList() {
        Row me = Orders.payer(TestUsers.loggedIn());
        // Issuing a new token for the same user leaves the app's stored token stale, as a login on
        // another device would.
        Backend.store().newToken(Backend.store().user(me.str("id")));
        MainActivity main = openTab(1);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((BaseQuickAdapter<?, ?>) Orders.list(main, RequireItemFragment.class, "requireType", 0,
                R.id.require_recycle).getAdapter()).getData().size());
    }

    /**
     * Scrolls to the top and then far past the end, settling after each step. This makes the
     * load-more fire again even when a previous attempt left the list at the bottom.
     */
    private static void toEnd(RecyclerView rv) {
        rv.scrollToPosition(0);
        Backend.settle();
        rv.scrollBy(0, 1000000);
        Backend.settle();
    }

    @Test
    public void thePagesShownAreTheOnesRefreshedAfterARecreateOrARebuiltView() {
        Orders.publish(Orders.payer(TestUsers.loggedIn()), "11", 86400);
        // Uses an ActivityController rather than openTab so that the same activity can be
        // recreated.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        ((ViewGroup) c.get().findViewById(R.id.mainTabBar)).getChildAt(1).performClick();
        Backend.pass(3000);
        c.recreate();
        Backend.pass(3000);
        // After the recreate, the restored page must show the one published requirement rather
        // than an empty list.
        assertEquals(1, ((BaseQuickAdapter<?, ?>) Orders.list(c.get(), RequireItemFragment.class, "requireType", 0,
                R.id.require_recycle).getAdapter()).getData().size());

        RequireFragment tab = null;
        // Finds the tab fragment by type among the support fragments; if there is more than one,
        // the last match wins.
        for (Fragment f : c.get().getSupportFragmentManager().getFragments()) {
            tab = f instanceof RequireFragment ? (RequireFragment) f : tab;
        }
        FragmentManager fm = c.get().getSupportFragmentManager();
        // Detaching and then attaching rebuilds the tab's view while keeping the same fragment and
        // its child pages.
        fm.beginTransaction().detach(tab).commitNow();
        fm.beginTransaction().attach(tab).commitNow();
        Backend.pass(3000);
        // The first page's view must hang on the current viewPager, not on one left over from
        // before the rebuild.
        assertSame(tab.viewPager, tab.fragments.get(0).getView().getParent());
    }

    @Test
    public void longPressOnTheExpiredPageDeletesTheRequirement() throws InterruptedException {
        Row me = Orders.payer(TestUsers.loggedIn());
        // A lifetime of 2 and the 2200 ms sleep let the requirement expire before the tab opens.
        String task = Orders.publish(me, "12", 2);
        Row provider = Orders.provider("12", "20", "1");
        Orders.accept(provider, task);
        Thread.sleep(2200);

        MainActivity main = openTab(1);
        main.findViewById(R.id.tv_btn_out_time).performClick();
        Backend.pass(3000);
        RecyclerView rv = Orders.list(main, RequireItemFragment.class, "requireType", 3, R.id.require_recycle);
        View card = rv.getChildAt(0);
        assertEquals("已过期", text(card, R.id.tv_status));
        assertEquals("已有1位应邀者", text(card, R.id.tv_requested_num));
        // After expiry the payer and the provider each read 100.00.
        assertEquals("100.00", me.str("balance"));
        assertEquals("100.00", provider.str("balance"));

        card.performLongClick();
        // The long press asks for confirmation, and tvTrue confirms it.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvTrue).performClick();
        Backend.pass(3000);
        // Deleting sets hidden_requester on the requirement row, which stays in the requirements
        // table, and the expired page then shows nothing.
        assertEquals("1", Backend.store().find("requirements", "id", task).str("hidden_requester"));
        assertEquals(0, ((BaseQuickAdapter<?, ?>) Orders.list(main, RequireItemFragment.class, "requireType", 3,
                R.id.require_recycle).getAdapter()).getData().size());
    }
}
