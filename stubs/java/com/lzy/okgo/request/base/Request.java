// Stand-in for OkGo 3's com.lzy.okgo.request.base.Request<T, R>: the builder shared by GET and POST.
// execute(AbsCallback) sends the call through OkHttp (enqueue), tagged with tag(Object) so that
// OkGo.getInstance().cancelTag(tag) can cancel it.
package com.lzy.okgo.request.base;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;

public abstract class Request<T, R extends Request> {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    protected String url;
    protected Object tag;
    protected String cacheKey;
    protected CacheMode cacheMode = CacheMode.NO_CACHE;
    protected HttpParams params = new HttpParams();

    public Request(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    /** Kept for the callers; this stand-in has no cache. */
    @SuppressWarnings("unchecked")
    public R cacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R cacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R params(HttpParams params) {
        this.params.put(params);
        return (R) this;
    }

    /** The OkHttp request for this builder (method, URL, body). */
    protected abstract okhttp3.Request generateRequest(okhttp3.Request.Builder builder);

    public void execute(final AbsCallback<T> callback) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                callback.onStart(Request.this);
            }
        });
        final Call call;
        try {
            // Only the tag goes on the builder and no headers are set, whereas OkGo 3 adds its
            // Accept-Language and User-Agent headers to each request.
            okhttp3.Request.Builder builder = new okhttp3.Request.Builder().tag(tag);
            call = OkGo.getInstance().getOkHttpClient().newCall(generateRequest(builder));
        } catch (final RuntimeException e) {   // e.g. a malformed URL
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    deliver(null, callback, Response.<T>error(e, null));
                }
            });
            return;
        }
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                // The failure goes straight to onError with no retry, whereas OkGo 3 first retries
                // a timed-out call up to its retry count.
                post(call, callback, Response.<T>error(e, null));
            }

            @Override
            public void onResponse(Call c, okhttp3.Response raw) {
                Response<T> result;
                try {
                    // Every non-2xx reply becomes an error here, whereas OkGo 3 treats only 404
                    // and 5xx as errors and hands other codes to convertResponse.
                    if (!raw.isSuccessful()) {
                        throw new IOException("HTTP " + raw.code() + " " + raw.message() + " for " + raw.request().url());
                    }
                    result = Response.success(callback.convertResponse(raw), raw);
                } catch (Throwable t) {
                    result = Response.error(t, raw);
                } finally {
                    raw.close();
                }
                post(call, callback, result);
            }
        });
    }

    private void post(final Call call, final AbsCallback<T> callback, final Response<T> result) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                deliver(call, callback, result);
            }
        });
    }

    /** Main thread. A cancelled call (cancelTag) gets no callbacks. */
    private void deliver(Call call, AbsCallback<T> callback, Response<T> result) {
        if (call != null && call.isCanceled()) return;
        try {
            if (result.getException() == null) {
                callback.onSuccess(result);
            } else {
                callback.onError(result);
            }
        } finally {
            callback.onFinish();
        }
    }

    private static void runOnMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            MAIN.post(r);
        }
    }
}
