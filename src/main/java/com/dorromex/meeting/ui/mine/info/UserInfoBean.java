/*
 * Read-only own profile: sex, avatar, nickname and age, all Strings. Unlike UserInfoOne, sex is a
 * String here, so comparisons use equals.
 */
package com.dorromex.meeting.ui.mine.info;

/**
 * The signed-in user's own profile (personalInformation).
 */
public class UserInfoBean {

    private String user_sex;
    private String user_logo_thumb;
    private String user_nick_name;
    private String user_age;

    public String getUser_sex() {
        return user_sex;
    }

    public String getUser_logo_thumb() {
        return user_logo_thumb;
    }

    public String getUser_nick_name() {
        return user_nick_name;
    }

    public String getUser_age() {
        return user_age;
    }
}
