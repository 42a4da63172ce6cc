// Part of the server replacement (stubs/server), the stand-in for the app's backend; see StubServer.java.
package com.dorromex.meeting.server;

/** A refused request: the reply carries this status (not 1) and the message as "info". */
public class ApiException extends Exception {

    public final int status;

    public ApiException(String info) {
        this(0, info);
    }

    public ApiException(int status, String info) {
        super(info);
        this.status = status;
    }
}
