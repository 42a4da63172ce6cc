/*
 * Robolectric tests that drive PushDynamicActivity against the in-process server (Backend) and
 * then read back what the server stored. Each test opens the screen, either through
 * PublishMenu.open or through MeTab's publish entry, types the content, taps publish, and waits in
 * awaitPost for a row in the store's "dynamics" table keyed by the user's id. Picked photos and a
 * recorded video reach the screen as activity results handed back with receiveResult. The uploaded
 * bytes are then fetched from the server by URL path and compared with the local files. grant runs
 * before every test, so camera and storage permission checks pass; only the text test also grants
 * location.
 */
package com.dorromex.meeting.ui.push;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.dorromex.meeting.Backend;
import com.dorromex.meeting.R;
import com.dorromex.meeting.Ui;
import com.dorromex.meeting.server.Row;
import com.dorromex.meeting.ui.mine.MeTab;
import com.mabeijianxi.smallvideorecord2.MediaRecorderActivity;
import com.zhihu.matisse.ui.MatisseActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J1: publishing a dynamic with text alone, with photos from the picker, with a recorded video; empty text refused. */
@RunWith(RobolectricTestRunner.class)
public class PushDynamicTest {

    @Before
    public void grant() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * The one test that grants location, so only its post is expected to carry coordinates.
     */
    @Test
    public void textAloneFromThePublishMenuWithThePlace() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // A GPS fix at 31.2304, 121.4737. These exact values are asserted later as the post's lat
        // and lng, so the app must read this fix.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(31.2304);
        here.setLongitude(121.4737);
        here.setTime(System.currentTimeMillis());
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // The provider is enabled before the location is simulated, so the fix is offered by an
        // enabled GPS provider.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).simulateLocation(here);

        PublishMenu menu = PublishMenu.open(R.id.layout_pushdynamic, PushDynamicActivity.class);
        PushDynamicActivity screen = menu.screen();
        ((EditText) screen.findViewById(R.id.edit_dynamic_content)).setText(" 周末一起爬山 ");
        // The counter counts the untrimmed text: one space, six characters and one space make 8,
        // out of a limit of 400.
        assertEquals("8/400", ((TextView) screen.findViewById(R.id.tv_num)).getText().toString());
        screen.findViewById(R.id.tv_push).performClick();
        Row post = awaitPost(menu.user);
        // Unlike the counter, the stored content is trimmed.
        assertEquals("周末一起爬山", post.str("community_content"));
        // The community_type values seen across these tests are 0 for text alone, 1 for photos and
        // 2 for a video.
        assertEquals("0", post.str("community_type"));
        assertEquals("31.2304", post.str("lat"));
        assertEquals("121.4737", post.str("lng"));
        assertTrue(screen.isFinishing());

        // It is listed among the user's dynamics, and among the nearby ones with its distance (1.1 km north of it).
        Row other = MeTab.other();
        // Queries are made as a second user with a new token, so the listing is what someone else
        // sees.
        String token = Backend.store().newToken(other);
        // With friend_id set to the publisher's id, the details endpoint lists that user's
        // dynamics on page 1.
        assertTrue(call("/Api/Community/details", "token", token, "friend_id", menu.user.str("id"), "p", "1").contains("周末一起爬山"));
        // The query point is 0.01 degrees of latitude north of the post. At about 111 km per
        // degree that is about 1.11 km, which is expected to show as "1.1km".
        String nearby = call("/Api/Community/trends", "token", token, "p", "1", "lat", "31.2404", "lng", "121.4737");
        assertTrue(nearby, nearby.contains("\"community_content\":\"周末一起爬山\"") && nearby.contains("1.1km"));
    }

    @Test
    public void photosFromThePickerAreUploadedAndPosted() throws IOException {
        // Two files of different sizes, 40 and 60 bytes, so their uploads can always be told apart
        // by content.
        File a = image("DCIM/a.png", 40);
        File b = image("DCIM/b.jpg", 60);
        MeTab me = MeTab.open();
        PushDynamicActivity screen = me.click(R.id.ll_publish_dynamic, PushDynamicActivity.class);
        // The tv_register entry of the add menu is expected to open the Matisse picker.
        menuEntry(screen, R.id.tv_register);

        // next only peeks at the started intent, so it stays queued for
        // getNextStartedActivityForResult in the receiveResult call below.
        MatisseActivity picker = next(screen, MatisseActivity.class);
        GridView grid = Ui.first(picker.getWindow().getDecorView(), GridView.class);
        // The grid is expected to hold just the two files written above.
        assertEquals(2, grid.getAdapter().getCount());
        for (int i = 0; i < 2; i++) {
            grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, grid.getAdapter().getItemId(i));
        }
        // The confirm button's label carries the selection count out of a maximum of 9, so it only
        // reads "(2/9)" after both clicks above were taken.
        Ui.byText(picker.getWindow().getDecorView(), "确定(2/9)").performClick();
        // The picker's result is delivered to the screen with the intent that started it, which
        // also takes that intent off the queue.
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent,
                shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // screen.data holds the picked paths, one per selected image.
        assertEquals(2, screen.data.size());

        ((EditText) screen.findViewById(R.id.edit_dynamic_content)).setText("今天的照片");
        screen.findViewById(R.id.tv_push).performClick();
        Row post = awaitPost(me.user);
        assertEquals("1", post.str("community_type"));
        List<?> urls = (List<?>) post.get("community_image_url");
        assertEquals(2, urls.size());
        List<byte[]> stored = new ArrayList<>();
        for (Object url : urls) {
            // Photo URLs must sit under the prefix given by the meeting.oss system property,
            // followed by "photo/".
            assertTrue(url.toString(), url.toString().startsWith(System.getProperty("meeting.oss") + "photo/"));
            stored.add(uploaded(url.toString()));
        }
        // The upload order is not fixed, so each file is looked up among the stored bodies instead
        // of being matched by index.
        assertTrue(contains(stored, Files.readAllBytes(a.toPath())));
        assertTrue(contains(stored, Files.readAllBytes(b.toPath())));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aRecordedVideoIsUploadedAndPosted() throws IOException {
        MeTab me = MeTab.open();
        PushDynamicActivity screen = me.click(R.id.ll_publish_dynamic, PushDynamicActivity.class);
        // Even with this picture already in data, the post below is still expected to be type 2
        // with a video URL.
        screen.data.add(image("DCIM/before.png", 30).getPath()); // picked before switching to a video
        menuEntry(screen, R.id.tv_takevideo);
        // The take-video entry starts MediaRecorderActivity for a result, and its intent must
        // carry the recorder's config extra.
        Intent record = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(MediaRecorderActivity.class.getName(), record.getComponent().getClassName());
        assertTrue(record.hasExtra("media_recorder_config_key"));
        // The recorder's result is read straight after setup, with no interaction, so building it
        // with the launching intent is enough to produce the video_uri result.
        Activity recorder = Robolectric.buildActivity(MediaRecorderActivity.class, record).setup().get();
        Intent result = shadowOf(recorder).getResultIntent();
        shadowOf(screen).receiveResult(record, shadowOf(recorder).getResultCode(), result);
        // The video_uri extra is a local file path; its bytes must equal the uploaded video.
        File video = new File(result.getStringExtra("video_uri"));

        ((EditText) screen.findViewById(R.id.edit_dynamic_content)).setText("一段视频");
        screen.findViewById(R.id.tv_push).performClick();
        Row post = awaitPost(me.user);
        assertEquals("2", post.str("community_type"));
        String url = post.str("community_video_url");
        assertTrue(url, url.startsWith(System.getProperty("meeting.oss") + "video/") && url.endsWith(".mp4"));
        assertArrayEquals(Files.readAllBytes(video.toPath()), uploaded(url));
        // The thumbnail is expected to be the fixed cover image under the server's /oss/video/
        // path, not something derived from the video.
        assertEquals(Backend.server().base() + "/oss/video/cover.png", post.str("community_video_thumb"));
    }

    @Test
    public void blankTextIsRefused() {
        MeTab me = MeTab.open();
        PushDynamicActivity screen = me.click(R.id.ll_publish_dynamic, PushDynamicActivity.class);
        ((EditText) screen.findViewById(R.id.edit_dynamic_content)).setText("   ");
        screen.findViewById(R.id.tv_push).performClick();
        // settle lets any queued work finish, so a request sent by mistake would already be in the
        // store before the checks below.
        Backend.settle();
        assertEquals("请输入动态内容", ShadowToast.getTextOfLatestToast());
        assertTrue(Backend.store().where("dynamics", "user_id", me.user.str("id")).isEmpty());
    }

    /** Taps the add button (the list's header), then an entry of the menu it opens. */
    private static void menuEntry(PushDynamicActivity screen, int entry) {
        // The list is laid out with 1920 first. Without layout the RecyclerView has no child
        // views, and findViewById could not reach the header's imgView.
        Ui.laidOut(screen.recyclerView, 1920);
        screen.recyclerView.findViewById(R.id.imgView).performClick();
        // The popup must be showing before its content view is searched for the entry.
        assertTrue(screen.mPopWindow.isShowing());
        screen.mPopWindow.getContentView().findViewById(entry).performClick();
    }

    private static <T extends Activity> T next(Activity from, Class<T> screen) {
        // Peeking, not taking, leaves the intent queued for a later
        // getNextStartedActivityForResult.
        Intent intent = shadowOf(from).peekNextStartedActivityForResult().intent;
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static File image(String name, int size) throws IOException {
        // The file goes under external storage at the given relative path, and mkdirs creates its
        // directory, for example DCIM, if missing.
        File file = new File(Environment.getExternalStorageDirectory(), name);
        file.getParentFile().mkdirs();
        byte[] bytes = new byte[size];
        for (int i = 0; i < size; i++) {
            // Each byte is the name's hash plus the index, cut to its low 8 bits. For example,
            // index 0 holds the low byte of name.hashCode().
            bytes[i] = (byte) (name.hashCode() + i);
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        return file;
    }

    private static Row awaitPost(Row user) {
        // Backend.await polls until the user has at least one dynamics row, and the first such row
        // is returned.
        Backend.await("the dynamic", () -> !Backend.store().where("dynamics", "user_id", user.str("id")).isEmpty());
        return Backend.store().where("dynamics", "user_id", user.str("id")).get(0);
    }

    /**
     * Arguments are key, value pairs. An odd count makes keysAndValues[i + 1] throw. The body is
     * returned without checking any status field.
     */
    private static String call(String path, String... keysAndValues) {
        FormBody.Builder body = new FormBody.Builder();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            body.add(keysAndValues[i], keysAndValues[i + 1]);
        }
        try (Response r = new OkHttpClient().newCall(new Request.Builder()
                .url(Backend.server().base() + path).post(body.build()).build()).execute()) {
            return r.body().string();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] uploaded(String url) {
        // The first base().length() characters of the URL are dropped, so the URL must start with
        // the server's base; the rest is the path passed to upload.
        byte[] bytes = Backend.server().upload(url.substring(Backend.server().base().length()));
        // A null from upload means the server stored nothing at that path.
        assertNotNull("stored " + url, bytes);
        return bytes;
    }

    private static boolean contains(List<byte[]> all, byte[] one) {
        for (byte[] b : all) {
            // Arrays.equals compares contents; equals on arrays would compare identity and never
            // match a file read separately.
            if (java.util.Arrays.equals(b, one)) {
                return true;
            }
        }
        return false;
    }
}
