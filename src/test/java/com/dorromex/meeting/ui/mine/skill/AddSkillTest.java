/*
 * Robolectric tests of adding and editing a skill. Each flow goes from the skill list through the
 * category picker or an existing row to the skill form, with each child screen built from the
 * Intent its parent started. Helpers deliver results back to the form to stand in for the picker
 * and recorders. A new skill with two photos, a recorded video and a voice clip is checked in the
 * store, in the uploaded files, on the provider page, and in the home API lists. Editing a skill
 * keeps the old photos, refuses a missing price or details, and survives a failed upload and a
 * refused save before it succeeds.
 */
package com.dorromex.meeting.ui.mine.skill;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TextView;

import com.dorromex.meeting.Backend;
import com.dorromex.meeting.R;
import com.dorromex.meeting.TestUsers;
import com.dorromex.meeting.Ui;
import com.dorromex.meeting.net.UrlUtils;
import com.dorromex.meeting.server.Row;
import com.dorromex.meeting.server.Store;
import com.dorromex.meeting.ui.home.personal.PersonalDeatilActivity;
import com.dorromex.meeting.ui.home.videoplay.VideoPlayActivity;
import com.dorromex.meeting.ui.mine.MeTab;
import com.dorromex.meeting.ui.mine.skill.luyin.MainVideoActivity;
import com.dorromex.meeting.ui.push.ServiceTypeActivity;
import com.dorromex.meeting.ui.push.ServiceTypeBean;
import com.mabeijianxi.smallvideorecord2.MediaRecorderActivity;
import com.zhihu.matisse.ui.MatisseActivity;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static com.dorromex.meeting.Backend.await;
import static com.dorromex.meeting.Backend.pass;
import static com.dorromex.meeting.Ui.byText;
import static com.dorromex.meeting.Ui.row;
import static com.dorromex.meeting.Ui.started;
import static com.dorromex.meeting.Ui.text;
import static com.dorromex.meeting.ui.mine.skill.SkillScreens.app;
import static com.dorromex.meeting.ui.mine.skill.SkillScreens.confirm;
import static com.dorromex.meeting.ui.mine.skill.SkillScreens.openSkills;
import static com.dorromex.meeting.ui.mine.skill.SkillScreens.skillOf;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 2 and 3: adding a skill through the category picker, and the skill form with photos, video and voice. */
@RunWith(RobolectricTestRunner.class)
public class AddSkillTest {

    /** "添加技能" on the list, the first category, its first sub-category (练唱歌, id 11), confirmed. */
    private static AddSkillActivity addThroughPicker(SkillActivity skills, String question) {
        // The list's top-right button opens the category picker, which must be started with type
        // 3.
        skills.findViewById(R.id.tv_right).performClick();
        Intent pick = started(skills, ServiceTypeActivity.class);
        assertEquals(3, pick.getIntExtra("type", 0));
        ServiceTypeActivity types = Robolectric.buildActivity(ServiceTypeActivity.class, pick).setup().get();
        pass(0);
        RecyclerView rv = types.findViewById(R.id.recyclerview);
        row(rv, 0).performClick();
        pass(0);
        // Clicking the category row shows its sub-category tags; the first tag is picked.
        ViewGroup tags = row(rv, 0).findViewById(R.id.id_flowlayout);
        tags.getChildAt(0).performClick();
        pass(0);
        // Picking asks the question passed in, and confirming it closes the picker and starts the
        // form.
        confirm(question);
        pass(0);
        assertTrue(types.isFinishing());
        // The form is built from the Intent the picker started, so it receives the chosen
        // sub-category.
        return Robolectric.buildActivity(AddSkillActivity.class, started(types, AddSkillActivity.class)).setup().get();
    }

    private static File file(String name, String content) throws IOException {
        // The file is put under DCIM in external storage, where the picker below lists it.
        File f = new File(Environment.getExternalStorageDirectory(), "DCIM/" + name);
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(content.getBytes("UTF-8"));
        }
        return f;
    }

    /** Ticks the first count files in the picker the form opened (at most max) and confirms them. */
    private static void pickFiles(Activity form, int count, int max) {
        Intent open = started(form, MatisseActivity.class);
        Activity picker = Robolectric.buildActivity(MatisseActivity.class, open).setup().get();
        // The grid is reached by position in the picker's view tree: content, first child, its
        // second child, then that child's first child.
        GridView grid = (GridView) ((ViewGroup) ((ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content))
                .getChildAt(0)).getChildAt(1)).getChildAt(0);
        for (int i = 0; i < count; i++) {
            // Each item click ticks one file; positions 0 to count-1 are the first files listed.
            grid.performItemClick(null, i, i);
        }
        // The confirm button text carries the count and the limit, for example 确定(2/9) for two of
        // nine.
        byText(picker.getWindow().getDecorView(), "确定(" + count + "/" + max + ")").performClick();
        // The picker's result is handed back to the form as the answer to the Intent that opened
        // it.
        deliver(form, open, picker);
    }

    private static void deliver(Activity form, Intent open, Activity screen) {
        // The screen must have finished before its result code and data are passed to the form for
        // the same Intent.
        assertTrue(screen.isFinishing());
        shadowOf(form).receiveResult(open, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        pass(0);
    }

    private static String stored(String url, String folder) {
        // The server's base URL is removed, for example base + "/oss/photo/x.png" becomes
        // "/oss/photo/x.png". The path must lie under the given folder and hold an uploaded file.
        String path = url.substring(Backend.server().base().length());
        assertTrue(url, path.startsWith("/oss/" + folder + "/"));
        assertNotNull("stored " + path, Backend.server().upload(path));
        return path;
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void addOpensTheCategoryPickerAndTheFormForTheSubCategory() {
        TestUsers.loggedIn();
        // The question names the sub-category picked in addThroughPicker.
        AddSkillActivity form = addThroughPicker(openSkills(), "确定添加练唱歌技能?");
        assertEquals("添加技能", text(form, R.id.tvTitle));
        assertEquals("练唱歌", text(form, R.id.tv_xiangmu));
        assertEquals("其他服务者均价:80/小时", ((EditText) form.findViewById(R.id.edt_num1)).getHint().toString());
        // The chosen sub-category reaches the form as the "bean" extra with id 11.
        assertEquals("11", ((ServiceTypeBean.NextServeBean) form.getIntent().getSerializableExtra("bean")).getId());
    }

    @Test
    public void addsASkillWithPhotosVideoAndVoiceThatReachesTheProviderPageAndHomeLists() throws Exception {
        Row me = TestUsers.loggedIn();
        // Storage, camera and audio permissions are granted so the picker and recorders open
        // without a permission prompt.
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        file("a.png", "photo-a");
        file("b.jpg", "photo-b");
        SkillActivity skills = openSkills();
        AddSkillActivity form = addThroughPicker(skills, "确定添加练唱歌技能?");

        // The first cell of the photo list is the add tile and opens the picker.
        row(form.recyclerView, 0).findViewById(R.id.imgView).performClick();
        // Two files, with the picker allowing up to nine.
        pickFiles(form, 2, 9);
        assertEquals(2, form.adapter.getData().size());

        form.findViewById(R.id.imgV_video).performClick();
        // tv1 in the popup is the record option, which starts MediaRecorderActivity; its result is
        // delivered at once.
        form.avatarPopWindow.getContentView().findViewById(R.id.tv1).performClick();
        Intent record = started(form, MediaRecorderActivity.class);
        deliver(form, record, Robolectric.buildActivity(MediaRecorderActivity.class, record).setup().get());

        form.findViewById(R.id.imgV_voice).performClick();
        Intent voice = started(form, MainVideoActivity.class);
        MainVideoActivity recorder = Robolectric.buildActivity(MainVideoActivity.class, voice).setup().get();
        byText(recorder.getWindow().getDecorView(), "开始录音").performClick();
        // Lets three seconds pass between starting and finishing the recording.
        pass(3000);
        byText(recorder.getWindow().getDecorView(), "完成").performClick();
        // The recorder returns the clip's path in "voice"; three bytes are written there so the
        // upload has content to compare later.
        String clip = shadowOf(recorder).getResultIntent().getStringExtra("voice");
        try (FileOutputStream out = new FileOutputStream(clip)) {
            out.write(new byte[]{1, 2, 3});
        }
        // Gives the clip a 3000 ms duration for the media player, which the form shows as 3'.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(clip), new ShadowMediaPlayer.MediaInfo(3000, 0));
        deliver(form, voice, recorder);
        assertEquals("3'", ((TextView) form.findViewById(R.id.ll_voiceList).findViewById(R.id.tv_time)).getText().toString());

        type(form, R.id.edt_content, "周末陪你练唱歌");
        type(form, R.id.edt_price, "120");
        EditText price = form.findViewById(R.id.edt_price);
        // Inserting "5.5" into the price is rejected, so the field still reads 120.
        price.getText().insert(1, "5.5");
        assertEquals("120", price.getText().toString());
        ((Spinner) form.findViewById(R.id.spinner)).setSelection(0);
        form.findViewById(R.id.tv_commit).performClick();
        // The skill is saved after the uploads finish, so the test waits for its row to appear.
        await("the skill", () -> skillOf(me.str("id"), "11") != null);
        pass(1000);

        Row skill = skillOf(me.str("id"), "11");
        assertEquals("120", skill.str("service_money"));
        assertEquals("0", skill.str("type"));
        assertEquals("周末陪你练唱歌", skill.str("service_details"));
        // Stored with state "2", which the list below shows as 审核通过.
        assertEquals("2", skill.str("state"));
        @SuppressWarnings("unchecked") List<Row> imgs = (List<Row>) skill.get("serve_img");
        assertEquals(2, imgs.size());
        // The first photo's upload holds one of the two picked files, both of which start with
        // "photo-".
        assertTrue(new String(Backend.server().upload(stored(imgs.get(0).str("origin"), "photo")), "UTF-8").startsWith("photo-"));
        stored(imgs.get(1).str("origin"), "photo");
        stored(skill.str("serve_video"), "video");
        // The voice upload holds exactly the three bytes written into the clip.
        assertArrayEquals(new byte[]{1, 2, 3}, Backend.server().upload(stored(skill.str("speech_sounds"), "voice")));
        assertTrue(form.isFinishing());
        assertEquals("审核通过", ((TextView) row(skills.recyclerView, 0).findViewById(R.id.tv_status)).getText().toString());
        assertEquals("练唱歌", skills.adapter.getData().get(0).getServe_type_name());

        // the provider's page shows the video with the cover the server gave it, and plays it
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(skill.str("speech_sounds")), new ShadowMediaPlayer.MediaInfo(3000, 0));
        PersonalDeatilActivity providerPage = MeTab.open(R.id.ll_zhuye, PersonalDeatilActivity.class);
        pass(1000);
        assertEquals(View.VISIBLE, providerPage.findViewById(R.id.layout_banner2).getVisibility());
        providerPage.findViewById(R.id.layout_banner2).performClick();
        VideoPlayActivity player = Ui.next(providerPage, VideoPlayActivity.class);
        // The player receives the uploaded video URL, and the cover it got from the server is
        // served as a PNG.
        assertEquals(skill.str("serve_video"), ((JCVideoPlayerStandard) player.findViewById(R.id.videoplayer)).url);
        try (Response cover = new OkHttpClient().newCall(new Request.Builder().url(player.getIntent().getStringExtra("cover")).build()).execute()) {
            assertEquals("image/png", cover.header("Content-Type"));
        }

        // A second user, logged in, views the first user's skill through the server API.
        Row viewer = TestUsers.loggedIn();
        // The provider-page API must list the skill's id with its sub-category name.
        String page = post("/Api/User/getUserInfoOne", viewer, "firend_id", me.str("id"));
        assertTrue(page, page.contains("{\"id\":\"" + skill.str("id") + "\",\"serve_type_name\":\"练唱歌\"}"));
        // The screening list and the guide list for sub-category 11 must both include the new
        // skill.
        assertTrue(post("/Api/Task/screening", viewer, "type", "1").contains("\"service_details_id\":\"" + skill.str("id") + "\""));
        assertTrue(post("/Api/Task/guide", viewer, "serve_type_id", "11").contains("\"service_details\":\"周末陪你练唱歌\""));
    }

    @Test
    public void editLoadsTheSkillKeepsItsMediaAndRefusesMissingPriceOrDetails() throws Exception {
        Row me = TestUsers.loggedIn();
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // A photo URL already on the server, for a skill that exists before the form opens.
        String oldPhoto = Backend.server().base() + "/oss/photo/old.png";
        List<Row> imgs = new ArrayList<>();
        imgs.add(new Row().with("origin", oldPhoto).with("thumb", oldPhoto));
        // A stored skill for sub-category 11 with price 100, type "1" and one photo; the form must
        // load it.
        Backend.store().insert("skills", new Row().with("user_id", me.str("id")).with("serve_type_id", "11")
                .with("serve_type_name", "练唱歌").with("hour", "80").with("order", "150").with("serve_img", imgs)
                .with("serve_video", "").with("serve_video_thumb", "").with("service_details", "唱歌")
                .with("service_money", "100").with("type", "1").with("speech_sounds", "").with("state", "2")
                .with("admin_desc", "").with("is_open", "0").with("application_time", Store.now()));
        // A local video file for the picker to offer.
        File clip = file("clip.mp4", "video-bytes");
        SkillActivity skills = openSkills();
        // Clicking an existing skill asks whether to change it, then opens the form with the
        // sub-category id in "id".
        row(skills.recyclerView, 0).performClick();
        pass(0);
        confirm("您已添加过练唱歌技能,确定修改?");
        Intent open = started(skills, AddSkillActivity.class);
        assertEquals("11", open.getStringExtra("id"));
        AddSkillActivity form = Robolectric.buildActivity(AddSkillActivity.class, open).setup().get();
        pass(0);
        assertEquals("修改技能", text(form, R.id.tvTitle));
        assertEquals("练唱歌", text(form, R.id.tv_xiangmu));
        assertEquals("100", text(form, R.id.edt_price));
        assertEquals("唱歌", text(form, R.id.edt_content));
        // The photo list is loaded with the skill's stored photo URL.
        assertEquals(oldPhoto, form.adapter.getData().get(0));

        // An empty price is refused before any request is made.
        type(form, R.id.edt_price, "");
        form.findViewById(R.id.tv_commit).performClick();
        assertEquals("请输入服务价格", ShadowToast.getTextOfLatestToast());
        pass(0);
        type(form, R.id.edt_price, "150");
        // Details of only spaces count as missing.
        type(form, R.id.edt_content, "  ");
        form.findViewById(R.id.tv_commit).performClick();
        assertEquals("请输入服务详情", ShadowToast.getTextOfLatestToast());
        pass(0);
        // Neither refusal changed the stored price.
        assertEquals("100", skillOf(me.str("id"), "11").str("service_money"));

        form.findViewById(R.id.imgV_video).performClick();
        // The popup's exit button picks a video from files instead of recording; the picker allows
        // one.
        form.avatarPopWindow.getContentView().findViewById(R.id.exit).performClick();
        pickFiles(form, 1, 1);
        assertEquals(clip.getPath(), form.videoPath);
        // Deleting the picked file makes its upload fail, so the save stops with a retry message
        // and the price stays 100.
        clip.delete();
        type(form, R.id.edt_content, "唱歌和吉他");
        form.findViewById(R.id.tv_commit).performClick();
        await("the failed upload", () -> "上传失败 请重试".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("100", skillOf(me.str("id"), "11").str("service_money"));

        // The file is written again so the next upload can succeed.
        file("clip.mp4", "video-bytes");
        pass(1000);
        // With the save endpoint failing, the form must dismiss its progress dialog and store
        // nothing.
        Backend.failing(UrlUtils.addSpecial, () -> {
            form.findViewById(R.id.tv_commit).performClick();
            await("the refused change", () -> !form.progressDialog.isShowing());
        });
        assertEquals("100", skillOf(me.str("id"), "11").str("service_money"));
        form.findViewById(R.id.tv_commit).performClick();
        // A third submit succeeds, and the test waits for the new price to reach the store.
        await("the change", () -> "150".equals(skillOf(me.str("id"), "11").str("service_money")));
        pass(1000);
        Row skill = skillOf(me.str("id"), "11");
        // The stored photos are unchanged, since none were added or removed.
        assertEquals(imgs.toString(), skill.get("serve_img").toString());
        assertEquals("video-bytes", new String(Backend.server().upload(stored(skill.str("serve_video"), "video")), "UTF-8"));
        assertEquals("唱歌和吉他", skill.str("service_details"));
        // The type stays "1" because the spinner was not touched.
        assertEquals("1", skill.str("type"));
        assertTrue(form.isFinishing());
    }

    /**
     * Posts a form with the user's token and one extra field to a backend path and returns the
     * response body as text.
     */
    private static String post(String path, Row user, String key, String value) throws IOException {
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(Backend.server().base() + path)
                .post(new FormBody.Builder().add("token", user.str("token")).add(key, value).build()).build()).execute()) {
            return r.body().string();
        }
    }
}
