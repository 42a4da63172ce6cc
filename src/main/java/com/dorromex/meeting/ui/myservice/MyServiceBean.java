/*
 * Read-only page data: the provider's own services as LoginBean.MysServes entries and the rows as
 * MyList items. Only MyList is Serializable, so rows can be put into an Intent extra but the page
 * object as a whole cannot. Every MyList field is a String, so values stay as received and any
 * time, money or status logic lives in the callers.
 */
package com.dorromex.meeting.ui.myservice;

import com.dorromex.meeting.ui.login.LoginBean;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Service hall / my orders page: the provider's own services and the rows.
 */
public class MyServiceBean {

    /**
     * Declared as ArrayList rather than List, so callers get the concrete list type without a
     * cast.
     */
    private ArrayList<LoginBean.MysServes> user_serve;
    private List<MyList> list;

    public ArrayList<LoginBean.MysServes> getUser_serve() {
        return user_serve;
    }

    public List<MyList> getList() {
        return list;
    }

    /**
     * One requirement or order; passed to ServiceDemandActivity as the "bean" extra.
     */
    public static class MyList implements Serializable {

        private String id;
        private String order_status;
        private String subscription;
        private String serve_type_name;
        private String time_out;
        private String add_time;
        private String user_logo_thumb;
        private String user_nick_name;
        private String city;
        private String distance;
        /**
         * These verification flags are Strings here, while UserInfoOne keeps similar flags as
         * ints, so values from the two classes need conversion before comparing.
         */
        private String is_attestation;
        private String user_sex;
        private String user_age;
        private String service_details;
        /**
         * Start, finish, add time and time_out stay unparsed Strings, and no ordering between them
         * is checked here.
         */
        private String start_time;
        private String finish_time;
        private String address;
        private String is_zfb_att;
        private String is_phone_att;
        private String user_id;
        /**
         * The phone number travels with the rest of the row whenever the row is passed as an
         * extra.
         */
        private String user_phone;

        public String getId() {
            return id;
        }

        public String getOrder_status() {
            return order_status;
        }

        public String getSubscription() {
            return subscription;
        }

        public String getServe_type_name() {
            return serve_type_name;
        }

        public String getTime_out() {
            return time_out;
        }

        public String getAdd_time() {
            return add_time;
        }

        public String getUser_logo_thumb() {
            return user_logo_thumb;
        }

        public String getUser_nick_name() {
            return user_nick_name;
        }

        public String getCity() {
            return city;
        }

        public String getDistance() {
            return distance;
        }

        public String getIs_attestation() {
            return is_attestation;
        }

        public String getUser_sex() {
            return user_sex;
        }

        public String getUser_age() {
            return user_age;
        }

        public String getService_details() {
            return service_details;
        }

        public String getStart_time() {
            return start_time;
        }

        public String getFinish_time() {
            return finish_time;
        }

        public String getAddress() {
            return address;
        }

        public String getIs_zfb_att() {
            return is_zfb_att;
        }

        public String getIs_phone_att() {
            return is_phone_att;
        }

        public String getUser_id() {
            return user_id;
        }

        public String getUser_phone() {
            return user_phone;
        }
    }
}
