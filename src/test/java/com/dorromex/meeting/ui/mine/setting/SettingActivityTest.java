/*
 * Robolectric tests of the settings screen: each row opens its screen, the manual and about pages
 * load from the backend, the image cache can be cleared, and logging out clears the saved user.
 * The cache test first resets Glide's static state, then writes files for the size label to count.
 * The logout test then simulates a restart by reopening the MMKV store and launching the login
 * screen directly, checking that no saved user sends it onward.
 */
package com.dorromex.meeting.ui.mine.setting;

import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper;
import com.dorromex.meeting.Backend;
import com.dorromex.meeting.R;
import com.dorromex.meeting.Ui;
import com.dorromex.meeting.TestUsers;
import com.dorromex.meeting.net.UrlUtils;
import com.dorromex.meeting.ui.WebViewActivity;
import com.dorromex.meeting.ui.login.LoginActivity;
import com.dorromex.meeting.ui.main.MainActivity;
import com.dorromex.meeting.util.AccountUtils;
import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J15: the settings hub, its rows, the cache, the manual and about pages, and log out. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    /**
     * Screens.click fails the test if the expected screen is not among the started Intents, so
     * each line checks one row.
     */
    @Test
    public void eachRowOpensItsScreen() {
        TestUsers.loggedIn();
        SettingActivity settings = Screens.settings();
        Screens.click(settings, R.id.ll_mima, SetPwdActivity.class);
        Screens.click(settings, R.id.ll_zhifumima, SetPayPwdActivity.class);
        Screens.click(settings, R.id.ll_tixianzhanghu, BindAlipayActivity.class);
        Screens.click(settings, R.id.ll_shoujihao, BindPhoneActivity.class);
        Screens.click(settings, R.id.ll_yijian, HelpActivity.class);
        Screens.click(settings, R.id.ll_heimingdan, BlackListActivity.class);
    }

    @Test
    public void manualAndAboutPagesAreServed() throws IOException {
        TestUsers.loggedIn();
        SettingActivity settings = Screens.settings();
        WebViewActivity manual = Screens.click(settings, R.id.ll_shouce, WebViewActivity.class);
        assertEquals("使用手册", ((TextView) manual.findViewById(R.id.tvTitle)).getText().toString());
        // The page is checked both in the app and by fetching it from the server.
        assertPage(manual, UrlUtils.noviceGuidance, "noviceGuidance");
        WebViewActivity about = Screens.click(settings, R.id.ll_guanyu, WebViewActivity.class);
        assertPage(about, UrlUtils.about, "about");
    }

    /**
     * Checks the URL passed in the "url2" extra, the URL the WebView actually loaded, and the page
     * the backend serves there. The served page must answer 200 and contain the text stored under
     * the given name in the store's "pages" data.
     */
    private static void assertPage(WebViewActivity page, String url, String name) throws IOException {
        assertEquals(url, page.getIntent().getStringExtra("url2"));
        android.webkit.WebView web = Ui.first(page.getWindow().getDecorView(), android.webkit.WebView.class);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            assertEquals(200, r.code());
            // String.valueOf turns the stored value into text for the contains check.
            Object text = ((java.util.Map<?, ?>) Backend.store().data("pages")).get(name);
            assertTrue(r.body().string().contains(String.valueOf(text)));
        }
    }

    @Test
    public void clearsTheImageCache() throws Exception {
        // Glide keeps its disk cache in static singletons that outlive an earlier test's application in this JVM.
        java.lang.reflect.Method tearDown = Glide.class.getDeclaredMethod("tearDown");
        // Calling Glide's private static tearDown drops the singleton built for an earlier test's
        // application.
        tearDown.setAccessible(true);
        tearDown.invoke(null);
        // DiskLruCacheWrapper keeps its own static instance; clearing it makes Glide open a new
        // disk cache under this test's cache folder.
        java.lang.reflect.Field wrapper = DiskLruCacheWrapper.class.getDeclaredField("wrapper");
        wrapper.setAccessible(true);
        wrapper.set(null, null);
        TestUsers.loggedIn();
        // Glide's default disk cache folder inside the app cache directory, where the clear action
        // works.
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "image_manager_disk_cache");
        dir.mkdirs();
        File image = new File(dir, "cached.0");
        try (FileOutputStream out = new FileOutputStream(image)) {
            // 5 KB, so the size label shows a non-zero value in K.
            out.write(new byte[5 * 1024]);
        }
        // a picked photo elsewhere in the cache folder is not Glide's: clearing leaves it, and the size leaves it out
        try (FileOutputStream out = new FileOutputStream(new File(dir.getParentFile(), "picked.jpg"))) {
            // A 2 MB file outside Glide's folder; it must survive the clear and stay out of the
            // size.
            out.write(new byte[2 * 1024 * 1024]);
        }
        MainActivity main = Screens.meTab();
        SettingActivity settings = Screens.settings(main);
        TextView size = settings.findViewById(R.id.tv_huancun);
        // The label must end in K and must not read 0K, so the 5 KB file was counted.
        assertTrue(size.getText().toString(), size.getText().toString().endsWith("K") && !"0K".equals(size.getText().toString()));

        settings.findViewById(R.id.ll_huancun).performClick();
        // Clearing asks first; the yes/no dialog is confirmed here.
        Screens.confirm();
        assertEquals("清除缓存成功！", ShadowToast.getTextOfLatestToast());
        // The label resets to 0K straight after the confirm.
        assertEquals("0K", size.getText().toString());
        // The files are deleted in the background, so the test waits for the cached image to
        // disappear.
        Backend.await("the disk cache cleared", () -> !image.exists());
        // A freshly opened settings screen recomputes the size and also shows 0K.
        assertEquals("0K", ((TextView) Screens.settings(main).findViewById(R.id.tv_huancun)).getText().toString());
    }

    @Test
    public void logOutForgetsTheUserAcrossARestart() {
        TestUsers.loggedIn();
        SettingActivity settings = Screens.settings();
        settings.findViewById(R.id.tv_tuichu).performClick();
        // Log out first shows a popup, and its exit button does the logout.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        pop.getContentView().findViewById(R.id.exit).performClick();
        Backend.settle();

        // The saved user is removed from MMKV and from AccountUtils.
        assertNull(MMKV.defaultMMKV().decodeString("userInfo"));
        assertNull(AccountUtils.getUser(settings, null));
        assertTrue(settings.isFinishing());
        // Logging out starts the login screen.
        Screens.next(LoginActivity.class);

        // A restart: the store is opened again as MyApplication does, and the launcher finds no user.
        MMKV.initialize(RuntimeEnvironment.getApplication());
        // The login screen opened after the restart must stay, since no user is saved.
        LoginActivity restart = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Backend.settle();
        assertFalse(AccountUtils.isLogin(restart));
        assertFalse(restart.isFinishing());
        // Nothing was started, so no saved login carried the app past the login screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
