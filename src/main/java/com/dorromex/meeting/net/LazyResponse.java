package com.dorromex.meeting.net;

import java.io.Serializable;

/**
 * The server's envelope {"status": int, "info": String, "data": T}; status 1 means success.
 */
public class LazyResponse<T> implements Serializable {

    private static final long serialVersionUID = 5213230387175987834L;
    public int status;
    public String info;
    public T data;

    public LazyResponse() {
    }

    public String getInfo() {
        return info;
    }

    public T getData() {
        return data;
    }
}
