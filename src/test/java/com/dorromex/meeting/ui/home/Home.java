package com.dorromex.meeting.ui.home;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorromex.meeting.Backend;
import com.dorromex.meeting.TestUsers;
import com.dorromex.meeting.Ui;
import com.dorromex.meeting.server.Row;
import com.dorromex.meeting.ui.main.MainActivity;
import com.tencent.mmkv.MMKV;

import org.robolectric.Robolectric;

import java.io.IOException;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Shared steps of the home-tab tests: providers made through the server's endpoints, and moving between screens. */
final class Home {

    private Home() {
    }

    /** Calls an endpoint of the server replacement as the app would (form POST), returning the reply text. */
    static String call(String path, String... keysAndValues) {
        FormBody.Builder body = new FormBody.Builder();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            body.add(keysAndValues[i], keysAndValues[i + 1]);
        }
        return send(new Request.Builder().url(Backend.server().base() + path).post(body.build()));
    }

    private static String send(Request.Builder request) {
        try (Response r = new OkHttpClient().newCall(request.build()).execute()) {
            return r.body().string();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A user who signed up and logged in on another device, then filled in the profile there; returns his token. */
    static String user(String nick, String sex, String age, String lat, String lng) {
        String phone = TestUsers.newPhone();
        TestUsers.create(phone, "123456");
        call("/User/Public/post_login", "user_phone", phone, "user_password", "123456", "user_lat", lat, "user_lng", lng);
        String token = Backend.store().userByPhone(phone).str("token");
        call("/User/User/edit", "token", token, "user_nick_name", nick, "user_sex", sex, "user_age", age);
        return token;
    }

    /** The user's row of a token. */
    static Row row(String token) {
        return Backend.store().userByToken(token);
    }

    /** Adds a skill (sub-category id) with its details and photos (comma-joined URLs); returns the skill's id. */
    static String skill(String token, String serveTypeId, String details, String photos) {
        call("/Api/ServiceItem/addSpecial", "token", token, "serve_type_id", serveTypeId, "service_details", details,
                "service_money", "100", "type", "0", "serve_img", photos);
        for (Row s : Backend.store().where("skills", "user_id", row(token).str("id"))) {
            if (s.str("serve_type_id").equals(serveTypeId)) {
                return s.str("id");
            }
        }
        throw new AssertionError("no skill " + serveTypeId);
    }

    /** A fresh user logged in at the given place, on the main screen's home tab once its lists came back. */
    static HomeFragment homeTab(String lat, String lng) {
        TestUsers.loggedIn();
        MMKV.defaultMMKV().encode("lat", lat);
        MMKV.defaultMMKV().encode("lng", lng);
        return homeTab0();
    }

    /** The main screen of the user logged in, on its home tab once its lists came back. */
    static HomeFragment homeTab0() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Backend.settle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) {
                return (HomeFragment) f;
            }
        }
        throw new AssertionError("no home tab");
    }

    /** All texts shown under a view. */
    static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        if (v instanceof TextView) {
            sb.append(((TextView) v).getText()).append('|');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                sb.append(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return sb.toString();
    }

    /** Scrolls the list to its end, as a user's swipe up does. */
    static void toEnd(RecyclerView rv) {
        rv.requestLayout();
        Backend.settle();
        rv.scrollBy(0, 1000000);
        Backend.settle();
    }

    /** Pulls the refresh layout down and lets go. */
    static void pullDown(View layout) {
        long t = android.os.SystemClock.uptimeMillis();
        int[][] moves = {{0, 100}, {2, 150}, {2, 700}, {1, 700}};
        for (int[] m : moves) {
            layout.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, m[0], 100, m[1], 0));
        }
        Backend.settle();
    }

    /** A view of a window other than the activities' (a popup), found by id. */
    static View popupView(int id) {
        android.view.WindowManagerGlobal wm = android.view.WindowManagerGlobal.getInstance();
        for (String name : wm.getViewRootNames()) {
            View found = wm.getRootView(name).findViewById(id);
            if (found != null && found.isShown()) {
                return found;
            }
        }
        throw new AssertionError("no popup shows " + id);
    }

    /** The first view of a class on a screen. */
    static View find(Activity a, Class<?> cls) {
        View v = Ui.first(a.getWindow().getDecorView(), cls::isInstance);
        assertNotNull(cls.getName(), v);
        return v;
    }

    /** The last view on a screen that shows this text (the title bar's comes first). */
    static View findText(Activity a, String text) {
        List<View> all = new java.util.ArrayList<>();
        a.getWindow().getDecorView().findViewsWithText((java.util.ArrayList<View>) all, text, View.FIND_VIEWS_WITH_TEXT);
        assertTrue(text, !all.isEmpty());
        return all.get(all.size() - 1);
    }

    /** A page of the server, as a web view fetches it. */
    static String get(String url) {
        return send(new Request.Builder().url(url));
    }

    /** A photo uploaded to the storage the app uploads to; returns its URL. */
    static String photo(String name) {
        String url = System.getProperty("meeting.oss") + "test/" + name;
        send(new Request.Builder().url(url).put(okhttp3.RequestBody.create(okhttp3.MediaType.parse("image/jpeg"), new byte[]{1, 2, 3, 4})));
        return url;
    }

    /** Sets the pay password 123456 of the token's user and credits his spending balance. */
    static void wallet(String token, double amount) {
        Row u = row(token);
        call("/User/Public/post_reset_password", "type", "2", "user_phone", u.str("user_phone"),
                "user_password", "123456", "user_repassword", "123456");
        Backend.store().credit(u.str("id"), "balance", amount, "test", "2");
    }

    static void pause() {
        try {
            Thread.sleep(1100);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * For each text a new user books the provider's skill, the provider accepts, the user chooses him, the
     * service starts and is done, and the user rates it: the way comments come to a service.
     */
    static void comments(String provider, String skillId, String... contents) {
        Row skill = Backend.store().find("skills", "id", skillId);
        java.text.SimpleDateFormat f = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.US);
        long start = System.currentTimeMillis() + 3000 + 1500L * contents.length;
        List<String[]> done = new java.util.ArrayList<>();
        for (String content : contents) {
            String user = user("fan", "2", "26", "", "");
            wallet(user, 500);
            call("/Api/ServiceItem/theSearch", "token", user, "type", "2", "serve_type_id", skill.str("serve_type_id"),
                    "friend_id", row(provider).str("id"), "subscription", "20", "start_time", f.format(new java.util.Date(start)),
                    "end_time", f.format(new java.util.Date(start + 3600000)), "user_pay_pwd", "123456");
            String task = Backend.store().find("requirements", "user_id", row(user).str("id")).str("id");
            call("/Api/Task/payMoney", "token", provider, "type", "1", "task_id", task, "user_pay_pwd", "123456");
            String order = Backend.store().find("orders", "task_id", task).str("id");
            call("/Api/Task/payMoney", "token", user, "type", "2", "id", order, "user_pay_pwd", "123456");
            done.add(new String[]{user, order, content});
        }
        while (System.currentTimeMillis() < start + 1500) {
            pause();
        }
        for (String[] d : done) {
            call("/Api/Task/affirm", "token", provider, "id", d[1]);
            call("/Api/Report/appraise", "token", d[0], "id", d[1], "grade", "4", "content", d[2]);
            assertNotNull("rated", Backend.store().find("appraisals", "order_id", d[1]));
        }
    }
}
