package com.dorromex.meeting.ui.requirement;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorromex.meeting.Backend;
import com.dorromex.meeting.TestUsers;
import com.dorromex.meeting.server.Row;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;

/** Setting up requirements and orders through the server's endpoints, and the pay dialogs as a user taps them. */
public final class Orders {

    public static final String PAY_PWD = "135790";

    private Orders() {
    }

    /** A user with a token, a pay password and a spending balance of 100. */
    public static Row payer(Row user) {
        String phone = user.str("user_phone");
        call("/User/Public/post_login", "user_phone", phone, "user_password", "123456");
        call("/User/Public/post_reset_password", "type", "2", "user_phone", phone, "user_password", PAY_PWD,
                "user_repassword", PAY_PWD);
        Backend.store().credit(user.str("id"), "balance", 100, "test", "2");
        return user;
    }

    /** A new provider with an approved skill in serve_type_id at the price per time. */
    public static Row provider(String serveTypeId, String price, String sex) {
        Row p = payer(TestUsers.create(TestUsers.newPhone(), "123456"));
        p.put("user_sex", sex);
        p.put("user_nick_name", "服务者" + p.str("id"));
        return skill(p, serveTypeId, price);
    }

    /** Gives the user an approved skill in serve_type_id at the price per time. */
    public static Row skill(Row p, String serveTypeId, String price) {
        call("/Api/ServiceItem/addSpecial", "token", p.str("token"), "serve_type_id", serveTypeId,
                "service_details", "细心周到", "service_money", price, "type", "1");
        return p;
    }

    /** A requester (not logged in on the device) of the given sex, with a pay password and a balance of 100. */
    public static Row requester(String sex) {
        Row r = payer(TestUsers.create(TestUsers.newPhone(), "123456"));
        r.put("user_sex", sex);
        r.put("user_nick_name", "需求方" + r.str("id"));
        return r;
    }

    /** Publishes a hall requirement for the requester (deposit 20) starting in `seconds`; returns its id. */
    public static String publish(Row requester, String serveTypeId, int seconds) {
        long now = System.currentTimeMillis();
        call("/Api/ServiceItem/theSearch", "token", requester.str("token"), "serve_type_id", serveTypeId,
                "subscription", "20", "start_time", time(now + seconds * 1000L), "end_time", time(now + seconds * 1000L + 3600_000),
                "type", "1", "user_pay_pwd", PAY_PWD, "demo", "陪我练歌", "address", "人民路1号", "sign", "1",
                "lat", "30.0", "lng", "120.0");
        return Backend.store().where("requirements", "user_id", requester.str("id")).get(0).str("id");
    }

    /** The provider accepts the requirement with his deposit; returns the order id. */
    public static String accept(Row provider, String taskId) {
        call("/Api/Task/payMoney", "token", provider.str("token"), "type", "1", "task_id", taskId, "id", "",
                "money", "20", "user_pay_pwd", PAY_PWD, "lat", "30.01", "lng", "120.0");
        return Backend.store().where("orders", "serve_user_id", provider.str("id")).get(0).str("id");
    }

    /** Posts to the server as the app would and returns the reply's body; it must succeed. */
    public static String call(String path, String... kv) {
        FormBody.Builder body = new FormBody.Builder();
        for (int i = 0; i < kv.length; i += 2) {
            body.add(kv[i], kv[i + 1]);
        }
        try (Response r = new OkHttpClient().newCall(new Request.Builder()
                .url(Backend.server().base() + path).post(body.build()).build()).execute()) {
            String reply = r.body().string();
            JsonObject o = JsonParser.parseString(reply).getAsJsonObject();
            assertEquals(path + ": " + o.get("info"), 1, o.get("status").getAsInt());
            return reply;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A requirement of the requester (deposit 20, from 2 s on) accepted by the provider, chosen, in service (7). */
    public static String inService(Row requester, Row provider, String serveTypeId) throws InterruptedException {
        String order = accept(provider, publish(requester, serveTypeId, 2));
        call("/Api/Task/thePerson", "token", requester.str("token"), "id", order);
        Thread.sleep(2200);
        return order;
    }

    public static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    public static Row order(String id) {
        return Backend.store().find("orders", "id", id);
    }

    /**
     * Lets about 3 s pass on the main looper's clock, 50 ms a step, running what falls due (delayed refreshes,
     * the pull-to-refresh header's scrolling in and out, which re-posts itself until its clock time is over) and waiting
     * for the app's requests; ends when no request has been in flight for that long.
     */
    public static void later() {
        org.robolectric.shadows.ShadowLooper looper = org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper());
        okhttp3.Dispatcher http = com.lzy.okgo.OkGo.getInstance().getOkHttpClient().dispatcher();
        long end = System.currentTimeMillis() + 20000;
        for (int quiet = 0; quiet < 60; ) {
            org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofMillis(50));
            for (int i = 0; i < 500 && !looper.isIdle(); i++) {
                looper.runOneTask();
            }
            quiet = http.runningCallsCount() + http.queuedCallsCount() > 0 ? 0 : quiet + 1;
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("requests still running after 20 s");
            }
            try {
                Thread.sleep(15);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** The laid-out list of the pager page (fragment class, argument key, value) shown in the activity. */
    public static android.support.v7.widget.RecyclerView list(android.support.v4.app.FragmentActivity a, Class<?> page,
                                                             String key, int value, int listId) {
        for (android.support.v4.app.Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(f) && f.getArguments().getInt(key) == value) {
                android.support.v7.widget.RecyclerView rv = f.getView().findViewById(listId);
                rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
                rv.layout(0, 0, 1080, 1920);
                return rv;
            }
        }
        throw new AssertionError("no page " + value);
    }

    /** Taps "立即支付" in the pay-money dialog, then the pay password's digits on the keypad that follows. */
    public static void payWith(String password) {
        clickText(ShadowDialog.getLatestDialog(), "立即支付");
        later();
        Dialog pad = ShadowDialog.getLatestDialog();
        for (char c : password.toCharArray()) {
            clickText(pad, String.valueOf(c));
        }
        later();
    }

    public static void clickText(Dialog dialog, String text) {
        View v = find(dialog.getWindow().getDecorView(), text);
        if (v == null) {
            throw new AssertionError("no \"" + text + "\" in the dialog");
        }
        v.performClick();
    }

    /** The first shown view whose text is exactly `text`. */
    public static View find(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.isShown()) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = find(((ViewGroup) root).getChildAt(i), text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }
}
