package com.dorromex.meeting.net;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

public abstract class OkGoRequest {

    /**
     * Caches under cacheKey using cacheMode. requestTag is attached so requests sharing a tag can
     * be cancelled together through OkGo.
     */
    public static void get(String urlString, Object requestTag, String cacheKey, CacheMode cacheMode, AbsCallback callback) {
        GetRequest<String> getRequest = OkGo.<String>get(urlString).tag(requestTag);
        getRequest.cacheKey(cacheKey).cacheMode(cacheMode).execute(callback);
    }

    /**
     * Never caches: the mode is fixed to NO_CACHE and no cache key is set.
     */
    public static void get(String urlString, Object requestTag, AbsCallback callback) {
        GetRequest<String> getRequest = OkGo.<String>get(urlString).tag(requestTag).cacheMode(CacheMode.NO_CACHE);
        getRequest.execute(callback);
    }

    /**
     * Same as the caching get, with params attached to the request.
     */
    public static void post(String urlString, Object requestTag, String cacheKey, CacheMode cacheMode, HttpParams params, AbsCallback callback) {
        PostRequest<String> postRequest = OkGo.<String>post(urlString).tag(requestTag);
        postRequest.cacheKey(cacheKey).cacheMode(cacheMode).params(params).execute(callback);
    }

    /**
     * Uncached POST; params is attached as given.
     */
    public static void post(String urlString, Object requestTag, HttpParams params, AbsCallback callback) {
        PostRequest<String> postRequest = OkGo.<String>post(urlString).tag(requestTag).cacheMode(CacheMode.NO_CACHE).params(params);
        postRequest.execute(callback);
    }

}
