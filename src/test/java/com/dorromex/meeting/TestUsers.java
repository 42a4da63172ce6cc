package com.dorromex.meeting;

import android.app.Activity;
import android.widget.EditText;

import com.dorromex.meeting.server.Row;
import com.dorromex.meeting.ui.login.LoginActivity;
import com.tencent.mmkv.MMKV;

import org.robolectric.Robolectric;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertNotNull;

/** Accounts for the tests: made through the register endpoint's rules in the server replacement, logged in through the login screen. */
public final class TestUsers {

    private static final AtomicInteger NEXT = new AtomicInteger(1000);

    private TestUsers() {
    }

    /** A phone number no other test uses. */
    public static String newPhone() {
        return "1380000" + NEXT.incrementAndGet();
    }

    /** A new account, registered through the server replacement's register endpoint with the code it "sent". */
    public static Row create(String phone, String password) {
        Backend.store().sendCode(phone, "0");
        post("/User/Public/post_register", new FormBody.Builder().add("user_phone", phone)
                .add("user_password", password).add("verification_code", Backend.store().lastCode(phone, "0")).build());
        Row user = Backend.store().userByPhone(phone);
        assertNotNull("registered " + phone, user);
        return user;
    }

    /** A new account with a fresh phone and the password "123456", logged in through the login screen. */
    public static Row loggedIn() {
        String phone = newPhone();
        create(phone, "123456");
        return login(phone, "123456");
    }

    private static void post(String path, FormBody body) {
        try (Response r = new OkHttpClient().newCall(new Request.Builder()
                .url(Backend.server().base() + path).post(body).build()).execute()) {
            r.body().string();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Logs in through the real login screen (typed and clicked as a user does) and returns the server's row of the user. */
    public static Row login(String phone, String password) {
        // ButterKnife re-enables clicks only from a posted task: a test ending right after a click would drop this one.
        try {
            Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        MMKV.defaultMMKV().encode("never_use", "1");
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edt_userName)).setText(phone);
        ((EditText) login.findViewById(R.id.edt_pwd)).setText(password);
        login.findViewById(R.id.tv_login).performClick();
        Backend.await("login", () -> MMKV.defaultMMKV().decodeString("userInfo") != null);
        Row user = Backend.store().userByPhone(phone);
        assertNotNull(user);
        return user;
    }
}
