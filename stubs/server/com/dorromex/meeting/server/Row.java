// Part of the server replacement (stubs/server), the stand-in for the app's backend; see StubServer.java.
package com.dorromex.meeting.server;

import java.util.LinkedHashMap;

/** One record of the server's state; its keys are the JSON names the app reads. */
public class Row extends LinkedHashMap<String, Object> {

    public Row with(String key, Object value) {
        put(key, value);
        return this;
    }

    public String str(String key) {
        Object v = get(key);
        return v == null ? "" : String.valueOf(v);
    }

    public int num(String key) {
        String s = str(key);
        return s.isEmpty() ? 0 : (int) Double.parseDouble(s);
    }

    public double money(String key) {
        String s = str(key);
        return s.isEmpty() ? 0 : Double.parseDouble(s);
    }

    /** A copy holding only the given keys (those missing become ""), for replies. */
    public Row pick(String... keys) {
        Row out = new Row();
        for (String k : keys) {
            out.put(k, containsKey(k) ? get(k) : "");
        }
        return out;
    }
}
