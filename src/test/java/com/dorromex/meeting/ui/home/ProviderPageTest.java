/*
 * Drives a provider's personal page, opened from the home list, and the screens reachable from it.
 * Each test gives its provider its own coordinates and opens the home tab there, so openFirstRow's
 * tap on the nearest row lands on that provider. Robolectric shadows read what is otherwise
 * hidden: the resource id behind an icon, the latest dialog and toast, the intents a screen
 * started, and the media player's state. The paged screens share one pattern: ten rows first, a
 * load-more under Backend.failing that leaves ten, then a load-more that brings the eleventh.
 */
package com.dorromex.meeting.ui.home;

import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorromex.meeting.Backend;
import com.dorromex.meeting.R;
import com.dorromex.meeting.Ui;
import com.dorromex.meeting.net.UrlUtils;
import com.dorromex.meeting.server.Row;
import com.dorromex.meeting.ui.home.album.AlbumActivity;
import com.dorromex.meeting.ui.home.album.preview.MyPreviewActivity;
import com.dorromex.meeting.ui.home.personal.MoreCommentActivity;
import com.dorromex.meeting.ui.home.personal.PersonalDeatilActivity;
import com.dorromex.meeting.ui.home.personal.PersonalDynamicActivity;
import com.dorromex.meeting.ui.home.videoplay.VideoPlayActivity;
import com.dorromex.meeting.ui.mine.invite.InviteActivity;
import com.dorromex.meeting.ui.requirement.shensu.ShenSuActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.List;

import static com.dorromex.meeting.Ui.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A provider's page, opened from the home list, and the screens it leads to. */
@RunWith(RobolectricTestRunner.class)
public class ProviderPageTest {

    /** The home list's first (nearest) row opened by a tap. */
    private static PersonalDeatilActivity openFirstRow(String lat, String lng) {
        HomeFragment home = Home.homeTab(lat, lng);
        RecyclerView rv = Ui.laidOut((RecyclerView) home.getView().findViewById(R.id.recyclerview), 20000);
        // Adapter position 1, not 0, is the first row of this list; something else occupies
        // position 0 ahead of the rows.
        rv.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Ui.next is handed the home activity because the tap started the page from there.
        return Ui.next(home.getActivity(), PersonalDeatilActivity.class);
    }

    @SuppressWarnings("unchecked")
    private static <T> List<T> rows(android.app.Activity a) {
        // The cast is unchecked, so T is only checked where the caller uses an element: asking for
        // the wrong bean type fails with a ClassCastException at that use, not here.
        return ((BaseQuickAdapter<T, ?>) ((RecyclerView) a.findViewById(R.id.recyclerview)).getAdapter()).getData();
    }

    private static int icon(android.app.Activity a, int id) {
        // The Robolectric shadow gives the resource id the ImageView's drawable was created from,
        // so tests compare it with R.mipmap ids instead of comparing drawables.
        return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void pageShowsTheServiceAskedForInItsTab() {
        String p = Home.user("PGpro", "1", "33", "60.0", "60.0");
        Home.skill(p, "11", "唱歌服务", "");
        Home.skill(p, "12", "电影服务", "");
        // PGfar's service sits one degree of latitude, about 111 km, away; it is newer than
        // PGpro's first two services but not among the nearest, so it cannot lead the list.
        Home.skill(Home.user("PGfar", "1", "33", "61.0", "60.0"), "13", "远处", "");
        // the newest of the nearest services leads the home list: the third one of PGpro
        String third = Home.skill(p, "13", "美食服务", "");
        Home.wallet(p, 100);
        Home.comments(p, third, "很好吃");
        PersonalDeatilActivity page = openFirstRow("60.0", "60.0");
        // The page is opened with the tapped service's id as serve_type_id, here the third skill.
        assertEquals(third, page.getIntent().getStringExtra("serve_type_id"));
        assertEquals("PGpro", text(page, R.id.tv_username));
        TabLayout tabs = page.findViewById(R.id.tabLayout);
        assertEquals(3, tabs.getTabCount());
        // The page shows three tabs, one per PGpro service, and index 2, the third service, is
        // selected to match serve_type_id.
        assertEquals(2, tabs.getSelectedTabPosition());
        assertEquals("美食服务", text(page, R.id.tv_service_intro));
        // Only the third service has a comment, so its tab counts 1, and the first tab, checked
        // below, counts 0.
        assertEquals("评价(1)", text(page, R.id.tv_num));
        assertEquals("很好吃", ((com.dorromex.meeting.ui.home.personal.UserInfoTwo.MessageBean) rows(page).get(0)).getContent());

        tabs.getTabAt(0).select();
        // Selecting a tab starts a load, and settle lets it finish before the intro and the count
        // are read.
        Backend.settle();
        assertEquals("唱歌服务", text(page, R.id.tv_service_intro));
        assertEquals("评价(0)", text(page, R.id.tv_num));
    }

    @Test
    public void followAndUnfollowShowInTheFollowList() {
        String p = Home.user("FWpro", "2", "28", "62.0", "62.0");
        Home.skill(p, "21", "spa", "");
        PersonalDeatilActivity page = openFirstRow("62.0", "62.0");
        // Before any tap the icon is the _n mipmap; one tap and a settle turn it to _s.
        assertEquals(R.mipmap.nav_icon_collection_n, icon(page, R.id.iv_follow));
        page.findViewById(R.id.iv_follow).performClick();
        Backend.settle();
        assertEquals(R.mipmap.nav_icon_collection_s, icon(page, R.id.iv_follow));
        // the list the me tab's follow screen loads from the server
        String followed = "\"other_user_id\":\"" + Home.row(p).str("id") + "\"";
        // The check asks the server, with the logged-in token, so it shows the follow was stored
        // and not only drawn.
        assertTrue(Home.call("/User/Friend/follow", "token", me(), "p", "1").contains(followed));

        page.findViewById(R.id.iv_follow).performClick();
        Backend.settle();
        assertEquals(R.mipmap.nav_icon_collection_n, icon(page, R.id.iv_follow));
        // A second tap toggles back: the icon returns to _n and the server's list drops the
        // provider.
        assertFalse(Home.call("/User/Friend/follow", "token", me(), "p", "1").contains(followed));
    }

    private static String me() {
        // Returns the token of the account the app holds as logged in, read through AccountUtils
        // from the application context.
        return com.dorromex.meeting.util.AccountUtils.getUserToken(RuntimeEnvironment.getApplication());
    }

    @Test
    public void moreMenuComplainsBlocksAndShares() {
        String p = Home.user("MMpro", "1", "40", "63.0", "63.0");
        Home.skill(p, "22", "推拿", "");
        PersonalDeatilActivity page = openFirstRow("63.0", "63.0");
        String id = Home.row(p).str("id");

        page.findViewById(R.id.iv_more).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_complaint).performClick();
        // Ui.started returns the intent the page started; the complaint screen itself is never
        // built, only its extras are checked.
        Intent complaint = Ui.started(page);
        assertEquals(ShenSuActivity.class.getName(), complaint.getComponent().getClassName());
        // The extras must carry the provider's row id and a type of 1.
        assertEquals(id, complaint.getStringExtra("ivitedUserId"));
        assertEquals(1, complaint.getIntExtra("type", 0));
        Backend.settle();

        Home.pause();
        page.findViewById(R.id.iv_more).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_black).performClick();
        Backend.settle();
        assertEquals("已加入黑名单", ShadowToast.getTextOfLatestToast());
        // Besides the toast, the store must now hold a blacklist row whose to_user_id is the
        // provider's id.
        assertNotNull(Backend.store().find("blacklist", "to_user_id", id));
        Home.pause();
        page.findViewById(R.id.iv_more).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_black).performClick();
        Backend.settle();
        // Blocking the same provider a second time must give a different toast, which covers the
        // duplicate case.
        assertEquals("已在黑名单中", ShadowToast.getTextOfLatestToast());

        page.findViewById(R.id.iv_share).performClick();
        assertEquals(InviteActivity.class.getName(), Ui.started(page).getComponent().getClassName());
    }

    @Test
    public void albumShowsThePhotosAndSavesOne() {
        String p = Home.user("ABpro", "1", "40", "64.0", "64.0");
        String a = Home.photo("ab1.jpg");
        String b = Home.photo("ab2.jpg");
        // The two photo names are passed as one comma-joined string, which gives the album its two
        // items.
        Home.skill(p, "23", "跑步", a + "," + b);
        PersonalDeatilActivity page = openFirstRow("64.0", "64.0");
        page.findViewById(R.id.layout_morephoto).performClick();
        AlbumActivity album = Ui.next(page, AlbumActivity.class);
        RecyclerView grid = Ui.laidOut((RecyclerView) album.findViewById(R.id.recyclerView), 20000);
        assertEquals(2, grid.getAdapter().getItemCount());
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        MyPreviewActivity preview = Ui.next(album, MyPreviewActivity.class);
        // Tapping grid item 1 must open the preview on page 1, the same photo.
        assertEquals(1, ((android.support.v4.view.ViewPager) preview.findViewById(R.id.viewPager)).getCurrentItem());

        // Saving writes a file, so both storage permissions are granted on the preview's shadow
        // first.
        shadowOf(preview).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        preview.findViewById(R.id.imgright).performClick();
        Home.popupView(R.id.exit).performClick();
        // Backend.await polls until the latest toast starts with the saved-to prefix;
        // String.valueOf turns a missing toast into "null", so the condition never throws.
        Backend.await("saved", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("图片已保存至"));
        // The saved file's path is the toast text that follows the prefix.
        File saved = new File(ShadowToast.getTextOfLatestToast().substring("图片已保存至".length()));
        // The file written must hold exactly 4 bytes.
        assertEquals(4, saved.length());
    }

    @Test
    public void allCommentsArePaged() {
        String p = Home.user("CMpro", "1", "40", "65.0", "65.0");
        String skill = Home.skill(p, "31", "上分", "");
        Home.wallet(p, 1000);
        String[] texts = new String[11];
        for (int i = 0; i < 11; i++) {
            texts[i] = "评价" + i;
        }
        // Eleven comments, 评价0 to 评价10, are written for the one skill.
        Home.comments(p, skill, texts);
        PersonalDeatilActivity page = openFirstRow("65.0", "65.0");
        // The count shows all eleven even though the comment list loads only ten at first.
        assertEquals("评价(11)", text(page, R.id.tv_num));
        page.findViewById(R.id.layout_morecomment).performClick();
        MoreCommentActivity comments = Ui.next(page, MoreCommentActivity.class);
        assertEquals(10, rows(comments).size());
        RecyclerView list = comments.findViewById(R.id.recyclerview);
        // a failed load-more gives its page back: the next one loads it
        Backend.failing(UrlUtils.moreAppraise, () -> Home.toEnd(Ui.laidOut(list, 20000)));
        assertEquals(10, rows(comments).size());
        Home.toEnd(Ui.laidOut(list, 20000));
        assertEquals(11, rows(comments).size());
        // Index 10, the last row after the second page, holds 评价0, the first text in the array; if
        // the comments are written in array order, the list runs newest first.
        assertEquals("评价0", ((com.dorromex.meeting.ui.home.personal.CommentBean) rows(comments).get(10)).getContent());
    }

    @Test
    public void dynamicsArePagedAndOpenPhotoAndVideo() {
        String p = Home.user("DYpro", "1", "40", "66.0", "66.0");
        Home.skill(p, "32", "吃鸡", "");
        String photo = Home.photo("dy.jpg");
        Home.call("/Api/Community/post_update", "token", p, "community_type", "2", "community_content", "视频",
                "community_video_url", Backend.server().base() + "/oss/test/v.mp4", "community_video_thumb", photo);
        for (int i = 0; i < 10; i++) {
            Home.call("/Api/Community/post_update", "token", p, "community_type", "1", "community_content", "动态" + i, "photo", photo);
        }
        PersonalDeatilActivity page = openFirstRow("66.0", "66.0");
        assertEquals(View.VISIBLE, page.findViewById(R.id.layout_dynamic).getVisibility());
        page.findViewById(R.id.layout_moredynamic).performClick();
        PersonalDynamicActivity dynamics = Ui.next(page, PersonalDynamicActivity.class);
        RecyclerView rv = Ui.laidOut((RecyclerView) dynamics.findViewById(R.id.recyclerview), 20000);
        assertEquals(10, rows(dynamics).size());
        ((RecyclerView) rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.recycler_album))
                .findViewHolderForAdapterPosition(0).itemView.performClick();
        // The tap lands on the first album photo of row 0, which is a photo post, and it must
        // start MyPreviewActivity.
        Intent preview = Ui.started(dynamics);
        assertEquals(MyPreviewActivity.class.getName(), preview.getComponent().getClassName());
        Backend.failing(UrlUtils.details, () -> Home.toEnd(rv));
        assertEquals(10, rows(dynamics).size());
        Home.toEnd(Ui.laidOut(rv, 20000));
        assertEquals(11, rows(dynamics).size());
        Ui.laidOut(rv, 20000);
        // Row 10 lies below the visible rows, so the list is scrolled to it and laid out before
        // its view holder is read.
        rv.scrollToPosition(10);
        Ui.laidOut(rv, 20000);
        rv.findViewHolderForAdapterPosition(10).itemView.findViewById(R.id.layout_video).performClick();
        Intent video = Ui.started(dynamics);
        assertEquals(VideoPlayActivity.class.getName(), video.getComponent().getClassName());
        // The video screen must receive, as path, the video URL given when the post was made.
        assertEquals(Backend.server().base() + "/oss/test/v.mp4", video.getStringExtra("path"));
        assertFalse(Home.texts(rv).isEmpty());
    }

    @Test
    public void voiceClipLoadsWithoutHoldingThePageAndStopsWithIt() {
        String p = Home.user("VCpro", "1", "40", "67.0", "67.0");
        String clip = Backend.server().base() + "/oss/test/vc.mp3";
        Backend.store().find("skills", "id", Home.skill(p, "42", "唱K", "")).with("speech_sounds", clip);
        // Robolectric's MediaInfo takes a 3000 ms duration and a 60000 ms preparation delay, so
        // the player prepares only after 60 s of the test clock pass.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(clip), new ShadowMediaPlayer.MediaInfo(3000, 60000));
        HomeFragment home = Home.homeTab("67.0", "67.0");
        Ui.laidOut((RecyclerView) home.getView().findViewById(R.id.recyclerview), 20000)
                .findViewHolderForAdapterPosition(1).itemView.performClick();
        long start = SystemClock.uptimeMillis();
        // The page is built from the intent the tap started, through an ActivityController that
        // the test keeps so it can drive the page's lifecycle later.
        ActivityController<PersonalDeatilActivity> c = Robolectric.buildActivity(PersonalDeatilActivity.class, Ui.started(home.getActivity())).setup();
        Backend.settle();
        // the clip takes 60 s to prepare, and the page goes on meanwhile
        assertTrue(SystemClock.uptimeMillis() - start < 60000);
        // Backend.pass moves the clock past the 60 s delay, so preparation completes and the
        // clip's duration becomes known.
        Backend.pass(60000);
        PersonalDeatilActivity page = c.get();
        // The 3000 ms duration is shown as 3'.
        assertEquals("3'", text(page, R.id.tv_time));
        ((ViewGroup) page.findViewById(R.id.ll_voiceList)).getChildAt(0).performClick();
        // mediaPlayer is a private field of the page, so ReflectionHelpers reads it.
        MediaPlayer player = ReflectionHelpers.getField(page, "mediaPlayer");
        assertTrue(player.isPlaying());
        c.pause().stop().destroy();
        // Pausing, stopping and destroying the page must leave the player in END, the state a
        // MediaPlayer reaches after release.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
    }
}
