// Stand-in for JPush's JPushInterface (cn.jpush.android.api): the push service. There is no push server
// here: init does nothing; setAlias keeps the alias the device is registered under (SharedPreferences
// "jpush", key "alias") and reports success (code 0) on the main thread. Own code, written from
// the app's callers (MyApplication: init(Context); MainActivity: setAlias(Context, String, TagAliasCallback)).
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;

public class JPushInterface {

    private JPushInterface() {
    }

    public static void init(Context context) {
    }

    public static void setAlias(Context context, final String alias, final TagAliasCallback callback) {
        context.getSharedPreferences("jpush", Context.MODE_PRIVATE).edit().putString("alias", alias).apply();
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.gotResult(0, alias, Collections.<String>emptySet());
            }
        });
    }
}
