/*
 * Drives the server replacement over HTTP, as the app would, to check that notices are stored per
 * user and returned by get_push_list. Two accounts are made with a pay password and a balance. The
 * requester posts a requirement and the provider accepts it through payReleaseMoney; then the
 * requester picks the provider's order through selectPerson. After each step the affected user's
 * first listed notice is read. Every call goes through post, which form-encodes the token plus
 * key/value pairs and parses the JSON reply; ok asserts status 1.
 */
package com.dorromex.meeting.receiver;

import com.dorromex.meeting.Backend;
import com.dorromex.meeting.TestUsers;
import com.dorromex.meeting.net.UrlUtils;
import com.dorromex.meeting.server.Row;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;

/**
 * The server replacement keeps a notice for a user when something happens to them, and get_push_list lists them:
 * a requirement that gets an invitee, an order whose provider is chosen.
 */
@RunWith(RobolectricTestRunner.class)
public class PushNoticesTest {

    @Test
    public void noticesAreKeptWhenARequirementGetsAnInviteeAndAnOrderChanges() {
        String requester = account(), provider = account();
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long now = System.currentTimeMillis();
        String serveType = firstServeType();
        // The start is one day ahead (86,400,000 ms) and the end 25 hours ahead (90,000,000 ms),
        // so the window is one hour; the subscription of 10 comes out of the 100 credited in
        // account.
        ok(post(UrlUtils.theSearch, requester, "type", "1", "serve_type_id", serveType,
                "subscription", "10", "start_time", f.format(new Date(now + 86_400_000L)),
                "end_time", f.format(new Date(now + 90_000_000L)), "address", "A", "user_pay_pwd", "123456"));
        // The reply carries no id, so the task is looked up in the store; the requester has made
        // only this one requirement, so get(0) is it.
        String task = Backend.store().where("requirements", "user_id", id(requester)).get(0).str("id");
        ok(post(UrlUtils.payReleaseMoney, provider, "type", "1", "task_id", task, "user_pay_pwd", "123456"));
        assertEquals("有新的应邀者", firstNotice(requester).get("title").getAsString());

        // Accepting the task made an order keyed by the task id, and selectPerson takes that
        // order's id.
        String order = Backend.store().find("orders", "task_id", task).str("id");
        ok(post(UrlUtils.selectPerson, requester, "id", order));
        assertEquals("您已被选为服务者", firstNotice(provider).get("title").getAsString());
    }

    /** The id of the first sub-category of the service category tree (data.json). */
    private static String firstServeType() {
        Map<?, ?> category = (Map<?, ?>) ((List<?>) Backend.store().data("categories")).get(0);
        Object id = ((Map<?, ?>) ((List<?>) category.get("next_serve")).get(0)).get("id");
        // A Double id such as 11.0 is cut to its long value so the form field reads "11", not
        // "11.0"; any other type goes through String.valueOf unchanged.
        return id instanceof Double ? String.valueOf(((Double) id).longValue()) : String.valueOf(id);
    }

    /** A new account with a pay password and a balance; returns its token. */
    private static String account() {
        String phone = TestUsers.newPhone();
        Row u = TestUsers.create(phone, "123456");
        // Login needs no session, so the token field is sent empty; the new token comes back under
        // data.token.
        String token = post(UrlUtils.post_login, "", "user_phone", phone, "user_password", "123456")
                .getAsJsonObject("data").get("token").getAsString();
        // Type 2 sets the pay password 123456 that later calls send as user_pay_pwd.
        ok(post(UrlUtils.post_reset_password, token, "type", "2", "user_phone", phone, "user_password", "123456",
                "user_repassword", "123456"));
        Backend.store().credit(u.str("id"), "balance", 100, "充值", "2");
        return token;
    }

    private static String id(String token) {
        return Backend.store().userByToken(token).str("id");
    }

    private static JsonObject firstNotice(String token) {
        JsonArray list = post(UrlUtils.get_push_list, token, "p", "1").getAsJsonArray("data");
        return list.get(0).getAsJsonObject();
    }

    private static void ok(JsonObject reply) {
        // The whole reply is the failure message, so a rejected call shows the server's answer.
        assertEquals(reply.toString(), 1, reply.get("status").getAsInt());
    }

    private static JsonObject post(String url, String token, String... params) {
        FormBody.Builder body = new FormBody.Builder().add("token", token);
        // params are read as key/value pairs; an odd count throws at params[i + 1].
        for (int i = 0; i < params.length; i += 2) {
            body.add(params[i], params[i + 1]);
        }
        // try-with-resources closes the response; IOException is rethrown unchecked so callers
        // need no throws clause.
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(url).post(body.build()).build()).execute()) {
            return JsonParser.parseString(r.body().string()).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
