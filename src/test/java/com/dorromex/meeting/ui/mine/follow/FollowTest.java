/*
 * Tests the follow list and the blacklist. Both tests seed rows in the backend store, open the
 * screen from the Me tab or from settings, and check the text of each row. Each test then makes
 * the remove request fail once through Backend.failing, to check that the progress dialog is
 * dismissed on error. It then lets the request succeed and checks that both the store and the
 * adapter shrink.
 */
package com.dorromex.meeting.ui.mine.follow;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dorromex.meeting.Backend;
import com.dorromex.meeting.R;
import com.dorromex.meeting.Ui;
import com.dorromex.meeting.net.UrlUtils;
import com.dorromex.meeting.server.Row;
import com.dorromex.meeting.server.Store;
import com.dorromex.meeting.ui.home.personal.PersonalDeatilActivity;
import com.dorromex.meeting.ui.mine.MeTab;
import com.dorromex.meeting.ui.mine.setting.BlackListActivity;
import com.dorromex.meeting.ui.mine.setting.BlackListAdapter;
import com.dorromex.meeting.ui.mine.setting.SettingActivity;
import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.dorromex.meeting.Ui.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The follow list and the blacklist: the same rows, one unfollows and one takes off the blacklist. */
@RunWith(RobolectricTestRunner.class)
public class FollowTest {

    @Test
    public void followListShowsTheUsersOpensOneAndUnfollows() {
        MeTab me = MeTab.open();
        Row star = person("小红", "2", "2");
        Backend.store().insert("follows", new Row().with("user_id", me.user.str("id"))
                .with("other_user_id", star.str("id")).with("create_time", Store.now()));
        // Saves the position the screen reads from MMKV. The expected distance text uses
        // Store.distance from these coordinates to the profile's, rather than a fixed number.
        MMKV.defaultMMKV().encode("lat", "31.20");
        MMKV.defaultMMKV().encode("lng", "121.47");

        FollowActivity follow = me.click(R.id.ll_guanzhu, FollowActivity.class);
        Backend.pass(1000);
        View row = Ui.row(follow, 0);
        assertEquals("小红", text(row, R.id.tv_nick_name));
        // tv_gender is expected to show the age "23" from user_age, and an is_status_att of "2" is
        // shown as "已认证".
        assertEquals("23", text(row, R.id.tv_gender));
        assertEquals("已认证", text(row, R.id.tv_renzheng));
        assertEquals("上海  " + Store.distance("31.20", "121.47", "31.23", "121.49") + "km", text(row, R.id.tv_distance));

        // Tapping the row opens PersonalDeatilActivity with the followed user's id under the extra
        // key "firend_id".
        row.performClick();
        Intent page = shadowOf(follow).getNextStartedActivity();
        assertEquals(PersonalDeatilActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(star.str("id"), page.getStringExtra("firend_id"));

        // The failing unfollow must close the progress dialog. The second, working tap empties
        // both the follows table and the adapter.
        Backend.failing(UrlUtils.addDelFollow, () -> {
            row.findViewById(R.id.tv_chanel).performClick();
            Backend.settle();
        });
        assertFalse(follow.progressDialog.isShowing());
        row.findViewById(R.id.tv_chanel).performClick();
        Backend.pass(1000);
        assertTrue(Backend.store().where("follows", "user_id", me.user.str("id")).isEmpty());
        assertEquals(0, follow.adapter.getData().size());
    }

    @Test
    public void blacklistShowsVerifiedUsersAndRemovesOne() {
        MeTab me = MeTab.open();
        Row verified = person("阿杰", "1", "2");
        Row pending = person("小美", "2", "1");
        // The verified user is inserted first, yet the list shows the pending user at row 0, so
        // the later entry comes first.
        for (Row other : new Row[]{verified, pending}) {
            Backend.store().insert("blacklist", new Row().with("user_id", me.user.str("id"))
                    .with("to_user_id", other.str("id")).with("create_time", Store.now()));
        }
        SettingActivity settings = me.click(R.id.ll_shezhi, SettingActivity.class);
        settings.findViewById(R.id.ll_heimingdan).performClick();
        Activity black = Ui.next(settings, BlackListActivity.class);
        Backend.pass(1000);
        View first = Ui.row(black, 0);
        assertEquals("小美", text(first, R.id.tv_nick_name));
        assertEquals("未认证", text(first, R.id.tv_renzheng));
        View second = Ui.row(black, 1);
        assertEquals("阿杰", text(second, R.id.tv_nick_name));
        // An is_status_att of "1" is shown as "未认证" and "2" as "已认证". Each row's tv_yue button
        // reads "移除".
        assertEquals("已认证", text(second, R.id.tv_renzheng));
        assertEquals("移除", text(second, R.id.tv_yue));

        Backend.failing(UrlUtils.setFriendBlack, () -> {
            second.findViewById(R.id.tv_yue).performClick();
            Backend.settle();
        });
        assertFalse(((BlackListActivity) black).progressDialog.isShowing());
        // After one failed attempt, the working removal drops only the verified user's entry. The
        // remaining entry, for the pending user, becomes row 0 of the list and is the adapter's
        // only item.
        second.findViewById(R.id.tv_yue).performClick();
        Backend.pass(1000);
        assertEquals(1, Backend.store().where("blacklist", "user_id", me.user.str("id")).size());
        assertEquals(pending.str("id"), Backend.store().where("blacklist", "user_id", me.user.str("id")).get(0).str("to_user_id"));
        assertEquals("小美", text(Ui.row(black, 0), R.id.tv_nick_name));
        assertEquals(1, ((BlackListAdapter) Ui.rows(black).getAdapter()).getData().size());
    }

    /** Another account with a profile in Shanghai, a few km from the position the test sends. */
    private static Row person(String name, String sex, String verified) {
        // A new account from MeTab.other, with the fixed age and coordinates that the row
        // assertions rely on.
        return MeTab.other().with("user_nick_name", name).with("user_sex", sex).with("user_age", "23")
                .with("is_status_att", verified).with("user_address", "上海")
                .with("user_lat", "31.23").with("user_lng", "121.49");
    }
}
