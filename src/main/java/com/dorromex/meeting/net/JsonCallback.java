/*
 * OkGo callback that reads the body as a string, finds T from the subclass's generic superclass
 * and parses it with Gson. If full parsing fails for a LazyResponse whose status is not 1,
 * envelopeOnly returns just status and info, so the caller still gets the server's message. Any
 * other failure is thrown out of convertResponse. When made with (context, true) and an Activity
 * context, onStart shows a spinner dialog and onFinish dismisses it, both posted to the main
 * looper.
 */
package com.dorromex.meeting.net;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Window;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

/**
 * Parses the reply with Gson into the type argument the anonymous subclass gives, for example
 * JsonCallback<LazyResponse<List<TagBeans>>>. Every parsed body goes to onSuccess, whatever its
 * status; network and parse failures go to onError. Made with (context, true) it shows a loading
 * dialog on that activity while the request runs.
 */
public abstract class JsonCallback<T> extends AbsCallback<T> {

    /**
     * Non-null only when a dialog was requested and the context is an Activity, and every dialog
     * step checks it first.
     */
    private Activity activity;
    /**
     * Created on the first onStart and reused if the same callback runs again.
     */
    private ProgressDialog dialog;

    public JsonCallback() {
    }

    public JsonCallback(Context context, boolean showDialog) {
        if (showDialog && context instanceof Activity) {
            activity = (Activity) context;
        }
    }

    @Override
    public T convertResponse(okhttp3.Response response) throws Throwable {
        ResponseBody body = response.body();
        if (body == null) {
            // Throws instead of returning null, so a missing body takes the failure path.
            throw new IllegalStateException("empty response, http " + response.code());
        }
        String json;
        try {
            json = body.string();
        } finally {
            // Closed in finally, so the response is released even if reading the body fails.
            response.close();
        }
        Type type = bodyType();
        Gson gson = new Gson();
        T data;
        try {
            data = gson.fromJson(json, type);
        } catch (JsonParseException e) {
            // Fallback for replies whose data field does not match the shape T expects.
            data = envelopeOnly(json, type, e);
        }
        if (data == null) {
            // Gson gives null for an empty string, so an empty body ends here and is thrown as a
            // failure.
            throw new IllegalStateException("empty response, http " + response.code());
        }
        return data;
    }

    /**
     * A failed reply may carry "data" in another shape ("" or []); its status and info still
     * reach onSuccess, with data left null. A reply with status 1 must parse in full.
     */
    @SuppressWarnings("unchecked")
    private T envelopeOnly(String json, Type type, JsonParseException e) {
        // For LazyResponse<List<TagBeans>> the raw type is LazyResponse; a plain class is its own
        // raw type.
        Type raw = type instanceof ParameterizedType ? ((ParameterizedType) type).getRawType() : type;
        if (raw != LazyResponse.class) {
            throw e;
        }
        JsonElement element = JsonParser.parseString(json);
        if (!element.isJsonObject()) {
            throw e;
        }
        JsonObject object = element.getAsJsonObject();
        // A missing or non-primitive status counts as 0. Example:
        // {"status":0,"info":"none","data":""} for T LazyResponse<List<X>> fails on data and
        // returns status 0 with info "none".
        int status = object.has("status") && object.get("status").isJsonPrimitive() ? object.get("status").getAsInt() : 0;
        // Status 1 means success, so a data mismatch there is a real error and the original
        // exception is rethrown.
        if (status == 1) {
            throw e;
        }
        LazyResponse<Object> lazyResponse = new LazyResponse<>();
        lazyResponse.status = status;
        lazyResponse.info = object.has("info") && object.get("info").isJsonPrimitive() ? object.get("info").getAsString() : null;
        // The cast holds because the raw type was checked to be LazyResponse; data stays null, so
        // callers must check status before reading data.
        return (T) lazyResponse;
    }

    /**
     * The T of the JsonCallback<T> that the caller's (anonymous) subclass extends.
     */
    private Type bodyType() {
        Class<?> cls = getClass();
        // Walks up the superclass chain, so a subclass of a subclass still resolves T, and stops
        // at JsonCallback itself.
        while (cls != null && cls != JsonCallback.class) {
            Type superType = cls.getGenericSuperclass();
            if (superType instanceof ParameterizedType
                    && ((ParameterizedType) superType).getRawType() == JsonCallback.class) {
                // For new JsonCallback<LazyResponse<List<TagBeans>>>() {} this returns
                // LazyResponse<List<TagBeans>>.
                return ((ParameterizedType) superType).getActualTypeArguments()[0];
            }
            cls = cls.getSuperclass();
        }
        // Reached when no class in the chain extends JsonCallback with type arguments, for example
        // a raw subclass.
        throw new IllegalStateException("JsonCallback needs a type argument, e.g. new JsonCallback<LazyResponse<X>>() {}");
    }

    @Override
    public void onStart(Request request) {
        super.onStart(request);
        if (activity == null) {
            return;
        }
        // Posted to the main looper, so the dialog is shown on the main thread whatever thread
        // calls onStart.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // A finishing activity is skipped, so no window is shown on a screen that is
                // closing.
                if (activity.isFinishing()) {
                    return;
                }
                if (dialog == null) {
                    dialog = new ProgressDialog(activity);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    dialog.setMessage("请求网络中...");
                }
                dialog.show();
            }
        });
    }

    /**
     * Empty default, so subclasses override only what they need; each parsed body arrives here,
     * including those whose status is not 1.
     */
    @Override
    public void onSuccess(Response<T> response) {
    }

    @Override
    public void onFinish() {
        super.onFinish();
        if (activity == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Checks isDestroyed because the activity may have closed while the request ran.
                if (dialog != null && dialog.isShowing() && !activity.isDestroyed()) {
                    dialog.dismiss();
                }
            }
        });
    }
}
