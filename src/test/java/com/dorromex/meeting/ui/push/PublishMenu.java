package com.dorromex.meeting.ui.push;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.dorromex.meeting.Backend;
import com.dorromex.meeting.R;
import com.dorromex.meeting.TestUsers;
import com.dorromex.meeting.Ui;
import com.dorromex.meeting.server.Row;
import com.dorromex.meeting.ui.main.MainActivity;
import com.dorromex.meeting.ui.main.PushActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.robolectric.Shadows.shadowOf;

/** The way into the publish menu's screens: a fresh user logs in, taps the publish slot of the main tabs, then an entry. */
public final class PublishMenu {

    public final Row user;
    public final MainActivity main;
    public final Activity screen;

    private PublishMenu(Row user, MainActivity main, Activity screen) {
        this.user = user;
        this.main = main;
        this.screen = screen;
    }

    /** Logs in, opens the publish menu and taps entry (e.g. R.id.layout_pushdynamic); builds the screen it starts. */
    public static <T extends Activity> PublishMenu open(int entry, Class<T> screen) {
        Row user = TestUsers.loggedIn();
        Intent main = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        ((ViewGroup) activity.findViewById(R.id.mainTabBar)).getChildAt(2).performClick();
        PushActivity menu = Ui.next(activity, PushActivity.class);
        menu.findViewById(entry).performClick();
        return new PublishMenu(user, activity, Ui.next(menu, screen));
    }

    /** Sets the user's pay password through the server replacement's password endpoint (type 2, first time: no code). */
    public static void payPassword(Row user, String password) {
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(Backend.server().base() + "/User/Public/post_reset_password")
                .post(new FormBody.Builder().add("type", "2").add("user_phone", user.str("user_phone"))
                        .add("user_password", password).add("user_repassword", password).build()).build()).execute()) {
            r.body().string();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The text of a page the server replacement serves (the app shows it in WebViewActivity). */
    public static String page(String url) {
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            return r.isSuccessful() ? r.body().string() : "";
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @SuppressWarnings("unchecked")
    public <T extends Activity> T screen() {
        return (T) screen;
    }
}
