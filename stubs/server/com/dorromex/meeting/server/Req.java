// Part of the server replacement (stubs/server), the stand-in for the app's backend; see StubServer.java.
package com.dorromex.meeting.server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/** The params of one request, with the checks every endpoint shares. */
public final class Req {

    /** Rows a page holds (the app's Constants.COUNT_SIZE). */
    public static final int PAGE_SIZE = 10;

    public final Store store;
    public final Map<String, String> params;

    Req(Store store, Map<String, String> params) {
        this.store = store;
        this.params = params;
    }

    public String get(String key) {
        String v = params.get(key);
        return v == null ? "" : v.trim();
    }

    public String get(String key, String fallback) {
        String v = get(key);
        return v.isEmpty() ? fallback : v;
    }

    public int getInt(String key, int fallback) {
        try {
            return Integer.parseInt(get(key));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    public double getDouble(String key, double fallback) {
        try {
            return Double.parseDouble(get(key));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** The value of a param that must be there; refused with `info` when it is blank. */
    public String need(String key, String info) throws ApiException {
        String v = get(key);
        if (v.isEmpty()) {
            throw new ApiException(info);
        }
        return v;
    }

    /** The user the "token" param belongs to; a request without a valid token is refused. */
    public Row user() throws ApiException {
        Row u = store.userByToken(get("token"));
        if (u == null) {
            throw new ApiException(-1, "请先登录");
        }
        return u;
    }

    /** Page `p` (from 1) of the list, PAGE_SIZE rows each; an empty list past the end. */
    public <T> List<T> page(List<T> all) {
        int p = Math.max(1, getInt("p", 1));
        int from = (p - 1) * PAGE_SIZE;
        if (from >= all.size()) {
            return Collections.emptyList();
        }
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + PAGE_SIZE)));
    }
}
