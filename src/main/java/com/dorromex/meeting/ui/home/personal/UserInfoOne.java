/*
 * Read-only profile of one provider: id, avatar, nickname, age, sex, media URLs, several int
 * flags, and the offered services as nested ServeBean rows. There are no setters, so values arrive
 * only through reflection. Absent lists stay null and absent ints stay 0, so callers must check
 * serve and community_url for null before iterating.
 */
package com.dorromex.meeting.ui.home.personal;

import java.util.List;

/**
 * A provider's profile (getUserInfoOne) with the services they offer.
 */
public class UserInfoOne {

    private String user_id;
    private String user_logo_thumb;
    private String user_nick_name;
    /**
     * Age is kept as the String received, while sex is an int, so the two need different handling
     * when displayed or compared.
     */
    private String user_age;
    private int is_fans;
    private int user_sex;
    /**
     * Holds URLs only, with no thumbnail list, unlike the image fields of PersonalDynamicBean.
     */
    private List<String> community_url;
    private int is_phone_att;
    private int is_zfb_att;
    private int is_wx_att;
    private int is_status_att;
    private List<ServeBean> serve;

    public String getUser_id() {
        return user_id;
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

    public int getIs_fans() {
        return is_fans;
    }

    public int getUser_sex() {
        return user_sex;
    }

    public List<String> getCommunity_url() {
        return community_url;
    }

    public int getIs_phone_att() {
        return is_phone_att;
    }

    public int getIs_zfb_att() {
        return is_zfb_att;
    }

    public int getIs_wx_att() {
        return is_wx_att;
    }

    public int getIs_status_att() {
        return is_status_att;
    }

    public List<ServeBean> getServe() {
        return serve;
    }

    /**
     * One offered service; id is the service-item id.
     */
    public static class ServeBean {

        private String id;
        private String serve_type_name;

        public String getId() {
            return id;
        }

        public String getServe_type_name() {
            return serve_type_name;
        }
    }
}
