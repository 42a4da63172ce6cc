// Stand-in for small-video-record2's Log (com.mabeijianxi.smallvideorecord2): logging. Own code, written
// from the app's caller (MyDynamicAdapter: Log.e(String, String)).
package com.mabeijianxi.smallvideorecord2;

public final class Log {

    private Log() {
    }

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, msg);
    }
}
