/*
 * Tests the own-posts list reached from the Me tab. Posts are inserted straight into the backend's
 * "dynamics" table, the screen is opened, and Backend.pass gives it time to load before its rows
 * are read through Ui.row. The checks cover that only the user's posts are listed, newest first,
 * that a delete needs confirming in a dialog, and that a reused row holder resets the video
 * layout.
 */
package com.dorromex.meeting.ui.mine.dynamic;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dorromex.meeting.Backend;
import com.dorromex.meeting.R;
import com.dorromex.meeting.Ui;
import com.dorromex.meeting.server.Row;
import com.dorromex.meeting.server.Store;
import com.dorromex.meeting.ui.mine.MeTab;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MyDynamicTest {

    @Test
    public void listsOwnDynamicsAndDeletesOneOnlyAfterConfirming() {
        MeTab me = MeTab.open();
        // Two posts belong to the user and one to another account, so the list must hold exactly
        // two.
        post(me.user, "周末爬山");
        post(me.user, "新开的咖啡店不错");
        post(MeTab.other(), "别人的动态");

        MyDynamicActivity mine = me.click(R.id.ll_dongtai, MyDynamicActivity.class);
        Backend.pass(500);
        assertEquals(2, mine.list.size());
        View newest = Ui.row(mine, 0);
        assertEquals("新开的咖啡店不错", ((TextView) newest.findViewById(R.id.tv_content)).getText().toString());
        assertEquals("周末爬山", ((TextView) Ui.row(mine, 1).findViewById(R.id.tv_content)).getText().toString());

        // Cancelling the dialog with tv_chanel must leave both rows in the store.
        newest.findViewById(R.id.imgV_delete).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        ask.findViewById(R.id.tv_chanel).performClick();
        Backend.pass(300);
        assertEquals(2, Backend.store().where("dynamics", "user_id", me.user.str("id")).size());

        // Confirming with tvTrue removes the newest post from the store and from the list, and the
        // older one moves up to position 0.
        newest.findViewById(R.id.imgV_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvTrue).performClick();
        Backend.pass(500);
        assertEquals(1, Backend.store().where("dynamics", "user_id", me.user.str("id")).size());
        assertEquals(1, mine.list.size());
        assertEquals("周末爬山", ((TextView) Ui.row(mine, 0).findViewById(R.id.tv_content)).getText().toString());
    }

    @Test
    public void aPostWithoutImagesShowsNoVideoOnARecycledRow() {
        MeTab me = MeTab.open();
        // insert returns the stored row, so the put afterwards changes the type the list loads:
        // "1" for the text post and "2" for the later video post.
        post(me.user, "没有图片").put("community_type", "1");
        post(me.user, "一段视频").put("community_type", "2");
        MyDynamicActivity mine = me.click(R.id.ll_dongtai, MyDynamicActivity.class);
        Backend.pass(500);
        RecyclerView rv = Ui.rows(mine);
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(0);
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.layout_video).getVisibility());
        // Row 0 is the video post. Rebinding its holder to position 1, the text post, must hide
        // layout_video again instead of keeping the earlier visibility.
        rv.getAdapter().bindViewHolder(holder, 1);
        assertEquals("没有图片", ((TextView) holder.itemView.findViewById(R.id.tv_content)).getText().toString());
        assertEquals(View.GONE, holder.itemView.findViewById(R.id.layout_video).getVisibility());
    }

    /** A text dynamic as the publish endpoint keeps it. */
    private static Row post(Row user, String text) {
        // Fills every field the list reads: empty image lists, empty video and location fields,
        // type "0", and the current time as create_time.
        return Backend.store().insert("dynamics", new Row().with("user_id", user.str("id")).with("community_content", text)
                .with("community_type", "0").with("community_image_url", new ArrayList<String>())
                .with("community_image_url_thumb", new ArrayList<String>()).with("community_video_url", "")
                .with("community_video_thumb", "").with("lat", "").with("lng", "").with("create_time", Store.now()));
    }
}
