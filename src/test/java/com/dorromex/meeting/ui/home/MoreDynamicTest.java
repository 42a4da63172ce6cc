/*
 * Checks the home tab's nearby-dynamics screen end to end. Eleven users each post one dynamic,
 * placed at rising distances north of the viewer. The screen must list them nearest first, ten to
 * a page. A load-more run under Backend.failing leaves ten rows, and a later load-more brings the
 * eleventh. Tapping a row's appointment view opens that poster's personal page. Rows are read from
 * the adapter's data, so the assertions do not depend on which rows are laid out.
 */
package com.dorromex.meeting.ui.home;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorromex.meeting.Backend;
import com.dorromex.meeting.R;
import com.dorromex.meeting.Ui;
import com.dorromex.meeting.net.UrlUtils;
import com.dorromex.meeting.ui.home.moredynamic.DynamicBean;
import com.dorromex.meeting.ui.home.moredynamic.MoreDynamicActivity;
import com.dorromex.meeting.ui.home.personal.PersonalDeatilActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;

/** The nearby dynamics of the home tab. */
@RunWith(RobolectricTestRunner.class)
public class MoreDynamicTest {

    @Test
    @SuppressWarnings("unchecked")
    public void nearbyDynamicsArePagedNearestFirst() {
        String first = null;
        // Counting down from 10 to 0 makes the last poster, i = 0, the nearest: its latitude is
        // 80.01 against the viewer's 80.0, while i = 10 sits at 80.11.
        for (int i = 10; i >= 0; i--) {
            String lat = String.valueOf(80.0 + 0.01 * (i + 1));
            String token = Home.user("MD" + i, "1", "30", lat, "80.0");
            Home.call("/Api/Community/post_update", "token", token, "community_type", "0",
                    "community_content", "附近" + i, "lat", lat, "lng", "80.0");
            // After the loop this holds the token of i = 0, the nearest poster, whose row is
            // tapped at the end.
            first = token;
        }
        HomeFragment home = Home.homeTab("80.0", "80.0");
        home.getView().findViewById(R.id.tv_moredynamic).performClick();
        MoreDynamicActivity screen = Ui.next(home.getActivity(), MoreDynamicActivity.class);
        RecyclerView rv = Ui.laidOut((RecyclerView) screen.findViewById(R.id.recyclerview), 20000);
        List<DynamicBean> rows = ((BaseQuickAdapter<DynamicBean, ?>) rv.getAdapter()).getData();
        assertEquals(10, rows.size());
        assertEquals("附近0", rows.get(0).getCommunity_content());
        // 0.01 degree of latitude is about 1.11 km, which the row shows as 1.1km.
        assertEquals("1.1km", rows.get(0).getDistance());
        Backend.failing(UrlUtils.trends, () -> Home.toEnd(rv));
        assertEquals(10, rows.size());
        // Scrolling back to the top and settling lets the next toEnd reach the end again and ask
        // for the second page.
        rv.scrollToPosition(0);
        Backend.settle();
        Home.toEnd(rv);
        rows = ((BaseQuickAdapter<DynamicBean, ?>) rv.getAdapter()).getData();
        // Index 10, the eleventh and farthest post, is the one the ten-row first page held back.
        assertEquals("附近10", rows.get(10).getCommunity_content());

        Ui.laidOut(rv, 20000);
        rv.scrollToPosition(0);
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, so
        // the list is scrolled to 0 and laid out again before the tap.
        Ui.laidOut(rv, 20000);
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_appointment).performClick();
        Intent page = Ui.started(screen);
        assertEquals(PersonalDeatilActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(Home.row(first).str("id"), page.getStringExtra("firend_id"));
    }
}
