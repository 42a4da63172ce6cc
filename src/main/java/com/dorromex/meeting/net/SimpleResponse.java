/*
 * Serializable status and info pair from a server reply; toLazyResponse copies both fields into a
 * new LazyResponse.
 */
package com.dorromex.meeting.net;

import java.io.Serializable;

public class SimpleResponse implements Serializable {

    private static final long serialVersionUID = -1477609349345966116L;
    public int status;
    public String info;

    public LazyResponse toLazyResponse() {
        LazyResponse lazyResponse = new LazyResponse();
        lazyResponse.status = status;
        lazyResponse.info = info;
        return lazyResponse;
    }

}
