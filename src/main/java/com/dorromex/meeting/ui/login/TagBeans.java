package com.dorromex.meeting.ui.login;

/**
 * One service name offered at registration, as listed by serve_name.
 */
public class TagBeans {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
