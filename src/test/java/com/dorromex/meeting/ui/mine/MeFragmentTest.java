/*
 * Checks the fragment behind the me tab. MeTab.open logs a user in and opens MainActivity on its
 * fifth tab, and the tests then click the fragment's views. The first test checks the nickname,
 * then walks a table of view ids and the screens they start, including the id extras passed to the
 * user's own dynamics and detail screens. The second opens the two guide rows and checks each
 * WebViewActivity's title, its loaded URL, and the page the server returns for that URL.
 */
package com.dorromex.meeting.ui.mine;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.dorromex.meeting.Backend;
import com.dorromex.meeting.R;
import com.dorromex.meeting.ui.WebViewActivity;
import com.dorromex.meeting.ui.home.notice.NoticeActivity;
import com.dorromex.meeting.ui.home.personal.PersonalDeatilActivity;
import com.dorromex.meeting.ui.mine.account.AccountActivity;
import com.dorromex.meeting.ui.mine.authentication.AuthenticationActivity;
import com.dorromex.meeting.ui.mine.dynamic.MyDynamicActivity;
import com.dorromex.meeting.ui.mine.follow.FollowActivity;
import com.dorromex.meeting.ui.mine.info.UserInfoActivity;
import com.dorromex.meeting.ui.mine.invite.InviteActivity;
import com.dorromex.meeting.ui.mine.setting.SettingActivity;
import com.dorromex.meeting.ui.mine.skill.SkillActivity;
import com.dorromex.meeting.ui.push.PushDynamicActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MeFragmentTest {

    @Test
    public void showsTheUserAndEachRowOpensItsScreen() {
        MeTab me = MeTab.open();
        // The nickname shown comes from the logged-in user's row.
        assertEquals(me.user.str("user_nick_name"),
                ((TextView) me.fragment.getView().findViewById(R.id.tv_nick_name)).getText().toString());
        Object[][] rows = {{R.id.profile_image, UserInfoActivity.class}, {R.id.ll_zhanghu, AccountActivity.class},
                {R.id.ll_renzheng, AuthenticationActivity.class}, {R.id.ll_jineng, SkillActivity.class},
                {R.id.ll_dongtai, MyDynamicActivity.class}, {R.id.ll_guanzhu, FollowActivity.class},
                {R.id.ll_yaoqing, InviteActivity.class}, {R.id.ll_publish_dynamic, PushDynamicActivity.class},
                {R.id.ll_shezhi, SettingActivity.class}, {R.id.imgright, NoticeActivity.class},
                {R.id.ll_zhuye, PersonalDeatilActivity.class}, {R.id.ll_gonglue, WebViewActivity.class},
                {R.id.ll_use_guide, WebViewActivity.class}};
        for (Object[] row : rows) {
            me.fragment.getView().findViewById((Integer) row[0]).performClick();
            // Runs pending main-looper tasks, so a screen that is started after a post is recorded
            // before the check.
            shadowOf(Looper.getMainLooper()).idle();
            // getNextStartedActivity removes the intent it returns, so each row sees only the
            // screen its own click started.
            Intent started = shadowOf(me.fragment.getActivity()).getNextStartedActivity();
            assertEquals(((Class<?>) row[1]).getName(), started.getComponent().getClassName());
            // The two screens get the same user id under different extra keys, friend_id and
            // firend_id.
            if (row[1] == MyDynamicActivity.class) {
                assertEquals(me.user.str("id"), started.getStringExtra("friend_id"));
            } else if (row[1] == PersonalDeatilActivity.class) {
                assertEquals(me.user.str("id"), started.getStringExtra("firend_id"));
            }
        }
    }

    @Test
    public void guideRowsShowTheirPagesFromTheServer() throws Exception {
        MeTab me = MeTab.open();
        // The store's pages map holds the content served for each guide key.
        Map<?, ?> pages = (Map<?, ?>) Backend.store().data("pages");
        // Each pair holds the server page key and the title the screen must show.
        String[][] guides = {{"makeMoneyStrategy", "赚钱攻略"}, {"help", "使用手册"}};
        int[] ids = {R.id.ll_gonglue, R.id.ll_use_guide};
        for (int i = 0; i < ids.length; i++) {
            WebViewActivity page = me.click(ids[i], WebViewActivity.class);
            assertEquals(guides[i][1], ((TextView) page.findViewById(R.id.tvTitle)).getText().toString());
            // The WebView is found by position, as the second child of the content root's first
            // view.
            ViewGroup root = (ViewGroup) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
            String url = shadowOf((WebView) root.getChildAt(1)).getLastLoadedUrl();
            // The URL is the test server's base, then /Home/Index/, then the page key.
            assertEquals(Backend.server().base() + "/Home/Index/" + guides[i][0], url);
            try (Response r = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
                // The served page must include the store's text for that key.
                assertTrue(r.body().string().contains(String.valueOf(pages.get(guides[i][0]))));
            }
            // Drains the looper before the next row is clicked.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
