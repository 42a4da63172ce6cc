// Stand-in for OkGo 3's com.lzy.okgo.callback.AbsCallback<T>. convertResponse runs on OkHttp's worker
// thread; onStart runs on the calling thread; onSuccess / onError / onFinish run on the main looper.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

public abstract class AbsCallback<T> {

    /** Turns the raw HTTP reply into the body handed to onSuccess. Worker thread. */
    public abstract T convertResponse(okhttp3.Response response) throws Throwable;

    /** Before the request is sent. */
    public void onStart(Request<T, ? extends Request> request) {
    }

    public abstract void onSuccess(Response<T> response);

    /** Network failure, a non-2xx reply or an exception in convertResponse. */
    public void onError(Response<T> response) {
        Throwable e = response.getException();
        if (e != null) e.printStackTrace();
    }

    /** After onSuccess or onError. */
    public void onFinish() {
    }
}
