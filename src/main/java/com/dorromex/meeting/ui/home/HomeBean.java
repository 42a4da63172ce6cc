package com.dorromex.meeting.ui.home;

import java.util.List;

/**
 * One provider row of the home list (screening).
 * user_id and service_details_id go into Intents and are read back with getStringExtra, so they are Strings.
 */
public class HomeBean {

    private String user_id;
    private String service_details_id;
    private String user_logo_thumb;
    private String user_nick_name;
    private String distance;
    private String serve_type_name;
    private String service_details;
    private String user_age;
    private List<String> serve_img;
    private int user_sex;

    public String getUser_id() {
        return user_id;
    }

    public String getService_details_id() {
        return service_details_id;
    }

    public String getUser_logo_thumb() {
        return user_logo_thumb;
    }

    public String getUser_nick_name() {
        return user_nick_name;
    }

    public String getDistance() {
        return distance;
    }

    public String getServe_type_name() {
        return serve_type_name;
    }

    public String getService_details() {
        return service_details;
    }

    public String getUser_age() {
        return user_age;
    }

    public List<String> getServe_img() {
        return serve_img;
    }

    public int getUser_sex() {
        return user_sex;
    }
}
