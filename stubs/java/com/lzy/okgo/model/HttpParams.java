// Stand-in for OkGo 3's com.lzy.okgo.model.HttpParams: the form / query parameters of a request.
// A null value is left out. Written from the app's calls (put(String, String|int[, boolean...])).
package com.lzy.okgo.model;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class HttpParams {

    /** Parameter name to its values, in the order they were put. */
    public final LinkedHashMap<String, List<String>> urlParamsMap = new LinkedHashMap<>();

    public HttpParams() {
    }

    /** isReplace (default true): replace an earlier value of the same key instead of adding one more. */
    public void put(String key, String value, boolean... isReplace) {
        if (key == null || value == null) return;
        boolean replace = isReplace == null || isReplace.length == 0 || isReplace[0];
        List<String> values = urlParamsMap.get(key);
        if (values == null || replace) {
            values = new ArrayList<>();
            urlParamsMap.put(key, values);
        }
        values.add(value);
    }

    public void put(String key, int value, boolean... isReplace) {
        put(key, String.valueOf(value), isReplace);
    }

    /** Adds all the entries of another set of params (used when a request is given params). */
    public void put(HttpParams params) {
        if (params == null) return;
        for (Map.Entry<String, List<String>> e : params.urlParamsMap.entrySet()) {
            List<String> values = urlParamsMap.get(e.getKey());
            if (values == null) {
                values = new ArrayList<>();
                urlParamsMap.put(e.getKey(), values);
            } else {
                values.clear();
            }
            values.addAll(e.getValue());
        }
    }

    @Override
    public String toString() {
        return urlParamsMap.toString();
    }
}
