/*
 * Static helpers that start asynchronous OkGo GET and POST requests typed as String, tag each with
 * the caller's tag and deliver results to the given callback. Overloads without a cache key fix
 * the cache mode to NO_CACHE, so those requests always go to the network.
 */
package com.dorromex.meeting.net;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.HttpParams;

public abstract class OkGoRequest {

    /**
     * The cache key and mode go straight to OkGo, so the caller decides whether and how a stored
     * response is reused.
     */
    public static void get(String urlString, Object requestTag, String cacheKey, CacheMode cacheMode, AbsCallback callback) {
        OkGo.<String>get(urlString).tag(requestTag).cacheKey(cacheKey).cacheMode(cacheMode).execute(callback);
    }

    public static void get(String urlString, Object requestTag, AbsCallback callback) {
        OkGo.<String>get(urlString).tag(requestTag).cacheMode(CacheMode.NO_CACHE).execute(callback);
    }

    /**
     * Same as the cached GET, but the form parameters are attached before execution.
     */
    public static void post(String urlString, Object requestTag, String cacheKey, CacheMode cacheMode, HttpParams params, AbsCallback callback) {
        OkGo.<String>post(urlString).tag(requestTag).cacheKey(cacheKey).cacheMode(cacheMode).params(params).execute(callback);
    }

    public static void post(String urlString, Object requestTag, HttpParams params, AbsCallback callback) {
        OkGo.<String>post(urlString).tag(requestTag).cacheMode(CacheMode.NO_CACHE).params(params).execute(callback);
    }

}
