/*
 * Tests the home tab of the main screen against the server replacement: its header (banner text,
 * distances, latest dynamic), the provider list's paging, pull-to-refresh, the sex/age filter
 * popup, the sort radio buttons and the banner's web page. Each test first makes providers with
 * skills at chosen coordinates through Home, then opens the home tab at a point near them. rows
 * reads nicknames from the adapter's data rather than the views, so rows off screen count too.
 * Backend.failing and Backend.answering swap the screening endpoint's reply for one block, to test
 * a failed page and an empty one.
 */
package com.dorromex.meeting.ui.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorromex.meeting.Backend;
import com.dorromex.meeting.R;
import com.dorromex.meeting.Ui;
import com.dorromex.meeting.net.UrlUtils;
import com.dorromex.meeting.ui.WebViewActivity;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;

import static com.dorromex.meeting.Ui.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home tab: its header, the provider list with paging, and its filters. */
@RunWith(RobolectricTestRunner.class)
public class HomeFeedTest {

    /** Nicks of the home list's rows, in order. */
    @SuppressWarnings("unchecked")
    private static List<String> rows(HomeFragment home) {
        RecyclerView rv = home.getView().findViewById(R.id.recyclerview);
        List<String> out = new ArrayList<>();
        for (HomeBean b : ((BaseQuickAdapter<HomeBean, ?>) rv.getAdapter()).getData()) {
            out.add(b.getUser_nick_name());
        }
        return out;
    }

    @Test
    public void homeShowsHeaderAndPagesTheNearestProviders() {
        // Provider i sits at latitude 10.0 + 0.01·(i + 1), so HF0 is 0.01° (about 1.1 km) north of
        // the user and each next one 1.1 km farther; this gives the 1.1km and 2.2km in the header.
        for (int i = 0; i < 11; i++) {
            String token = Home.user("HF" + i, "1", "30", String.valueOf(10.0 + 0.01 * (i + 1)), "10.0");
            Home.skill(token, "11", "唱歌" + i, "");
            if (i == 0) {
                // Only HF0 posts a dynamic, at 10.01/10.0, so the dynamic's distance is 1.1km too.
                Home.call("/Api/Community/post_update", "token", token, "community_type", "1",
                        "community_content", "hi", "photo", Backend.server().base() + "/oss/p.jpg", "lat", "10.01", "lng", "10.0");
            }
        }
        HomeFragment home = Home.homeTab("10.0", "10.0");
        View v = home.getView();
        // The banner must name HF10, the last provider to add a skill; the assertion message is
        // the banner's text.
        assertTrue(Home.texts(v.findViewById(R.id.tv_banner)), Home.texts(v.findViewById(R.id.tv_banner)).contains("HF10 开通了练唱歌服务"));
        assertEquals("1.1km", text(v, R.id.tv_juli1));
        assertEquals("2.2km", text(v, R.id.tv_juli2));
        assertEquals("HF0", text(v, R.id.tv_dynamic_nick1));
        assertEquals("1.1km", text(v, R.id.tv_dynamic1_juli));

        List<String> page1 = rows(home);
        // The first page holds 10 rows, nearest first, HF0 to HF9; HF10, the farthest, waits for
        // page two.
        assertEquals(10, page1.size());
        assertEquals("HF0", page1.get(0));
        assertEquals("HF9", page1.get(9));
        RecyclerView rv = v.findViewById(R.id.recyclerview);
        // While screening fails, scrolling to the end must add no rows; after going back to the
        // top, the same scroll loads HF10 as the eleventh row.
        Backend.failing(UrlUtils.screening, () -> Home.toEnd(rv));
        assertEquals(10, rows(home).size());
        rv.scrollToPosition(0);
        Backend.settle();
        Home.toEnd(rv);
        assertEquals("HF10", rows(home).get(10));

        // HFnew stands on the user's own point, so after the pull-down the list restarts at one
        // page of 10 with him first.
        String token = Home.user("HFnew", "2", "20", "10.0", "10.0");
        Home.skill(token, "12", "看电影", "");
        rv.scrollToPosition(0);
        Backend.settle();
        Home.pullDown(v.findViewById(R.id.smartlayout));
        assertEquals(10, rows(home).size());
        assertEquals("HFnew", rows(home).get(0));
    }

    @Test
    public void emptyFirstPageShowsOneEmptyFooterUntilRowsCome() {
        Home.skill(Home.user("EMpro", "1", "30", "45.01", "45.0"), "21", "spa", "");
        HomeFragment home = Home.homeTab("45.0", "45.0");
        View v = home.getView();
        RecyclerView rv = v.findViewById(R.id.recyclerview);
        // Two pulls both answered with an empty list must leave the last item, the footer, holding
        // exactly one child; a real answer then brings EMpro back and removes the footer.
        Backend.answering(UrlUtils.screening, req -> new ArrayList<>(), () -> {
            Home.pullDown(v.findViewById(R.id.smartlayout));
            Home.pullDown(v.findViewById(R.id.smartlayout));
        });
        View footer = Ui.laidOut(rv, 20000).findViewHolderForAdapterPosition(rv.getAdapter().getItemCount() - 1).itemView;
        assertEquals(1, ((ViewGroup) footer).getChildCount());
        Home.pullDown(v.findViewById(R.id.smartlayout));
        assertEquals("EMpro", rows(home).get(0));
        assertEquals(0, ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getFooterLayoutCount());
    }

    @Test
    public void filterPopupNarrowsBySexAndAgeAndResets() {
        Home.skill(Home.user("FLman", "1", "40", "20.01", "20.0"), "21", "spa", "");
        Home.skill(Home.user("FLwoman", "2", "22", "20.02", "20.0"), "21", "spa", "");
        HomeFragment home = Home.homeTab("20.0", "20.0");
        View v = home.getView();
        assertEquals("FLman", rows(home).get(0));

        ((RadioButton) v.findViewById(R.id.rb_filter)).setChecked(true);
        TagFlowLayout sex = (TagFlowLayout) Home.popupView(R.id.flowLayout_sex);
        TagFlowLayout age = (TagFlowLayout) Home.popupView(R.id.flowLayout_age);
        // With sex chip 2 and age chip 1 picked, the list must keep FLwoman (sex 2, age 22) and
        // drop FLman (sex 1, age 40).
        sex.getChildAt(2).performClick();
        age.getChildAt(1).performClick();
        Home.popupView(R.id.tv_ok).performClick();
        Backend.settle();
        assertEquals("FLwoman", rows(home).get(0));
        assertTrue(!rows(home).contains("FLman"));

        ((RadioButton) v.findViewById(R.id.rb_filter)).setChecked(true);
        // Reset clears the filter, so FLman, 0.01° away and the nearest, leads again.
        Home.popupView(R.id.tv_reset).performClick();
        Backend.settle();
        assertEquals("FLman", rows(home).get(0));
    }

    @Test
    public void allServicesListsNewestFirstAndSmartNearestFirst() {
        // ALnear is 0.01° from the user, ALfar 0.05°, and ALnewest has no location but adds his
        // skill last.
        Home.skill(Home.user("ALfar", "1", "30", "30.05", "30.0"), "31", "王者", "");
        Home.skill(Home.user("ALnear", "1", "30", "30.01", "30.0"), "31", "王者", "");
        String newest = Home.user("ALnewest", "2", "30", "", "");
        Home.skill(newest, "32", "吃鸡", "");
        HomeFragment home = Home.homeTab("30.0", "30.0");
        View v = home.getView();
        assertEquals("ALnear", rows(home).get(0));
        ((RadioButton) v.findViewById(R.id.rb_allservice)).setChecked(true);
        Backend.settle();
        // All services puts the newest skill first; the smart sort puts the nearest first again.
        assertEquals("ALnewest", rows(home).get(0));
        ((RadioButton) v.findViewById(R.id.rb_zhineng)).setChecked(true);
        Backend.settle();
        assertEquals("ALnear", rows(home).get(0));
    }

    @Test
    public void bannerOpensItsPage() {
        HomeFragment home = Home.homeTab("40.0", "40.0");
        // The banner's first child is its pager; settling after the lookup lets its pages be bound
        // before the first one is clicked.
        ViewGroup pager = (ViewGroup) ((ViewGroup) home.getView().findViewById(R.id.banner)).getChildAt(0);
        Backend.settle();
        pager.getChildAt(0).performClick();
        WebViewActivity web = Ui.next(home.getActivity(), WebViewActivity.class);
        ShadowWebView shadow = shadowOf((android.webkit.WebView) Home.find(web, android.webkit.WebView.class));
        assertTrue(shadow.getLastLoadedUrl(), shadow.getLastLoadedUrl().endsWith("/Home/Index/makeMoneyStrategy"));
    }
}
