// Part of the server replacement (stubs/server), the stand-in for the app's backend; see StubServer.java.
package com.dorromex.meeting.server;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The server replacement's state, kept in memory: tables of rows by name ("users", "dynamics", ...),
 * login tokens, the SMS codes sent, and the reference data of stubs/server/data.json.
 * Requests are served one at a time, so no locking is needed.
 */
public final class Store {

    private final Map<String, List<Row>> tables = new HashMap<>();
    /** phone + "/" + code_type -> the last code sent. */
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, Object> data;
    private int lastId = 1000;

    Store() {
        String file = System.getProperty("meeting.data", "stubs/server/data.json");
        try (Reader in = Files.newBufferedReader(Paths.get(file), StandardCharsets.UTF_8)) {
            data = new Gson().fromJson(in, new TypeToken<Map<String, Object>>() { }.getType());
        } catch (IOException e) {
            throw new IllegalStateException("reference data not found: " + file, e);
        }
    }

    /** Reference data of data.json under its top-level name. */
    public Object data(String name) {
        return data.get(name);
    }

    /** A table by name; it is created empty on first use. */
    public List<Row> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    public String newId() {
        return String.valueOf(++lastId);
    }

    /** Adds a row with a new "id" to a table and returns it. */
    public Row insert(String table, Row row) {
        row.put("id", newId());
        table(table).add(row);
        return row;
    }

    /** The first row of the table whose key holds the value, or null. */
    public Row find(String table, String key, String value) {
        for (Row r : table(table)) {
            if (value != null && value.equals(r.str(key))) {
                return r;
            }
        }
        return null;
    }

    /** Every row of the table whose key holds the value, newest first. */
    public List<Row> where(String table, String key, String value) {
        List<Row> out = new ArrayList<>();
        for (Row r : table(table)) {
            if (value.equals(r.str(key))) {
                out.add(0, r);
            }
        }
        return out;
    }

    public Row user(String id) {
        return find("users", "id", id);
    }

    public Row userByPhone(String phone) {
        return find("users", "user_phone", phone);
    }

    public Row userByToken(String token) {
        return token == null || token.isEmpty() ? null : find("users", "token", token);
    }

    public String newToken(Row user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        user.put("token", token);
        return token;
    }

    /** The SMS gateway's stand-in: keeps the code and prints it, as the text message would show it. */
    public String sendCode(String phone, String codeType) {
        String code = String.valueOf(100000 + new java.util.Random().nextInt(900000));
        codes.put(phone + "/" + codeType, code);
        System.out.println("SMS to " + phone + " (code_type " + codeType + "): " + code);
        return code;
    }

    /** The last code sent to the phone for that code_type, or null. */
    public String lastCode(String phone, String codeType) {
        return codes.get(phone + "/" + codeType);
    }

    /** Checks a code sent to the phone; a used code is spent. */
    public void checkCode(String phone, String codeType, String code) throws ApiException {
        String sent = codes.get(phone + "/" + codeType);
        if (sent == null || !sent.equals(code)) {
            throw new ApiException("验证码错误");
        }
        codes.remove(phone + "/" + codeType);
    }

    /** Keeps a notice for a user, listed by get_push_list and pushed to the device. */
    public Row notify(String userId, String title, String content) {
        return insert("notices", new Row().with("user_id", userId).with("title", title)
                .with("content", content).with("create_time", now()));
    }

    /** Adds to (or, negative, takes from) one of a user's balances, and records a bill entry. */
    public void credit(String userId, String balance, double amount, String text, String type) {
        Row u = user(userId);
        u.put(balance, money(u.money(balance) + amount));
        insert("bills", new Row().with("user_id", userId).with("content", text).with("type", type)
                .with("money", money(Math.abs(amount))).with("sign", amount < 0 ? "-" : "+")
                .with("create_time", now()));
    }

    public static String money(double v) {
        return String.format(java.util.Locale.US, "%.2f", v);
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** Kilometres between two points given as decimal strings; "" when either is unknown. */
    public static String distance(String lat1, String lng1, String lat2, String lng2) {
        try {
            double a1 = Math.toRadians(Double.parseDouble(lat1)), a2 = Math.toRadians(Double.parseDouble(lat2));
            double dLat = a2 - a1;
            double dLng = Math.toRadians(Double.parseDouble(lng2) - Double.parseDouble(lng1));
            double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                    + Math.cos(a1) * Math.cos(a2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
            return String.format(java.util.Locale.US, "%.1f", 6371 * 2 * Math.asin(Math.sqrt(h)));
        } catch (RuntimeException e) {
            return "";
        }
    }

    /**
     * A web page asked with a query: pushDetail?push_history_id=ID shows that notice, invite?recommend_code=C
     * the invitation text with the code; any other name is page(name).
     */
    public String page(String name, String query) {
        Map<String, String> q = new HashMap<>();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            int eq = pair.indexOf('=');
            q.put(eq < 0 ? pair : pair.substring(0, eq), eq < 0 ? "" : pair.substring(eq + 1));
        }
        if ("pushDetail".equals(name)) {
            Row n = find("notices", "id", q.get("push_history_id"));
            if (n == null) {
                return html(name, "通知不存在");
            }
            return html(n.str("title"), "<h3>" + escape(n.str("title")) + "</h3><p>" + escape(n.str("create_time"))
                    + "</p><p>" + escape(n.str("content")) + "</p>");
        }
        if ("invite".equals(name) && q.containsKey("recommend_code")) {
            String page = page(name);
            return page.replace("</body>", "<p>邀请码：" + escape(q.get("recommend_code")) + "</p></body>");
        }
        return page(name);
    }

    private static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + escape(title) + "</title></head><body>"
                + body + "</body></html>";
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** A web page the app opens under /Home/Index/: its title and text from data.json. */
    @SuppressWarnings("unchecked")
    public String page(String name) {
        Map<String, Object> pages = (Map<String, Object>) data.get("pages");
        Object text = pages == null ? null : pages.get(name);
        String body = text == null ? name : String.valueOf(text);
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + name + "</title></head><body>"
                + body + "</body></html>";
    }
}
