/*
 * Read-only row for a follow or block list: two user ids, avatar, nickname, address, distance,
 * sex, age and a status flag, all Strings. Both other_user_id and to_user_id are kept, and this
 * class does not reconcile them, so each list reads whichever id it needs.
 */
package com.dorromex.meeting.ui.mine.follow;

/**
 * One followed or blocked user (follow, getBlacklist).
 */
public class FollowBean {

    private String other_user_id;
    private String to_user_id;
    private String user_logo_thumb;
    private String user_nick_name;
    private String user_address;
    private String distance;
    private String user_sex;
    private String user_age;
    private String is_status_att;

    public String getOther_user_id() {
        return other_user_id;
    }

    public String getTo_user_id() {
        return to_user_id;
    }

    public String getUser_logo_thumb() {
        return user_logo_thumb;
    }

    public String getUser_nick_name() {
        return user_nick_name;
    }

    public String getUser_address() {
        return user_address;
    }

    public String getDistance() {
        return distance;
    }

    public String getUser_sex() {
        return user_sex;
    }

    public String getUser_age() {
        return user_age;
    }

    public String getIs_status_att() {
        return is_status_att;
    }
}
