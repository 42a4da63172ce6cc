// Part of the server replacement (stubs/server), the stand-in for the app's backend; see StubServer.java.
package com.dorromex.meeting.server;

/** What a handler returns when the app should show a message of its own on success: "info" and "data". */
public final class Reply {

    public final String info;
    public final Object data;

    public Reply(String info, Object data) {
        this.info = info;
        this.data = data;
    }
}
