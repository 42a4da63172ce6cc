package com.dorromex.meeting.ui.requirement;

import android.app.Dialog;
import android.view.View;

import com.dorromex.meeting.Backend;
import com.dorromex.meeting.TestUsers;
import com.dorromex.meeting.Ui;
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

    /** The laid-out list of the pager page (fragment class, argument key, value) shown in a tab of the activity. */
    public static android.support.v7.widget.RecyclerView list(android.support.v4.app.FragmentActivity a, Class<?> page,
                                                             String key, int value, int listId) {
        for (android.support.v4.app.Fragment tab : a.getSupportFragmentManager().getFragments()) {
            for (android.support.v4.app.Fragment f : tab.getChildFragmentManager().getFragments()) {
                if (page.isInstance(f) && f.getArguments().getInt(key) == value) {
                    return Ui.laidOut(f.getView().findViewById(listId), 1920);
                }
            }
        }
        throw new AssertionError("no page " + value);
    }

    /** Taps "立即支付" in the pay-money dialog, then the pay password's digits on the keypad that follows. */
    public static void payWith(String password) {
        clickText(ShadowDialog.getLatestDialog(), "立即支付");
        Backend.pass(3000);
        Dialog pad = ShadowDialog.getLatestDialog();
        for (char c : password.toCharArray()) {
            clickText(pad, String.valueOf(c));
        }
        Backend.pass(3000);
    }

    public static void clickText(Dialog dialog, String text) {
        View v = Ui.first(dialog.getWindow().getDecorView(), w -> Ui.shows(w, text) && w.isShown());
        if (v == null) {
            throw new AssertionError("no \"" + text + "\" in the dialog");
        }
        v.performClick();
    }
}
