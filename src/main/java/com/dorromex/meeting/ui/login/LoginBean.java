/*
 * Plain holder for the account data that LoginActivity receives on login and passes to
 * AccountUtils.saveUserCache. Every field has a getter and a setter that read or assign it
 * directly, with no checks or conversion. The nested MysServes holds an id and name pair for each
 * entry of the serves list.
 */
package com.dorromex.meeting.ui.login;

import java.util.ArrayList;

public class LoginBean {

    /**
     * All of these are Strings, including the balances, coordinates, ages, times and is_ flags, so
     * callers parse them themselves; any that are never set stay null.
     */
    private String auth_money;
    private String balance;
    private String cash_balance;
    private String is_phone_att;
    private String is_status_att;
    private String is_zfb_att;
    private String is_wx_att;
    private String is_pay_pwd;
    private String token;
    private String user_account_status;
    private String user_age;
    private String user_address;
    private String user_create_time;
    private String user_id;
    private String user_lastlogin_ip;
    private String user_lastlogin_time;
    private String user_lat;
    private String user_lng;
    private String user_logo;
    private String user_logo_thumb;
    private String user_nick_name;
    private String user_name;
    private String user_phone;
    private String user_recommend_code;

    /**
     * The only numeric field; it is 0 when never set, so an unset value cannot be told apart from
     * a real 0.
     */
    private int is_server;

    private String user_login_type;
    private String user_self_recommend_code;
    private String user_sex;

    /**
     * Null until setServes is called; nothing in this class creates an empty list.
     */
    private ArrayList<MysServes> serves;

    public String getIs_wx_att() {
        return is_wx_att;
    }

    public void setIs_wx_att(String is_wx_att) {
        this.is_wx_att = is_wx_att;
    }

    public String getAuth_money() {
        return auth_money;
    }

    public void setAuth_money(String auth_money) {
        this.auth_money = auth_money;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    /**
     * Returned as stored; this class does not check that a token is present.
     */
    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUser_lat() {
        return user_lat;
    }

    public void setUser_lat(String user_lat) {
        this.user_lat = user_lat;
    }

    public String getUser_lng() {
        return user_lng;
    }

    public void setUser_lng(String user_lng) {
        this.user_lng = user_lng;
    }

    public String getUser_phone() {
        return user_phone;
    }

    public void setUser_phone(String user_phone) {
        this.user_phone = user_phone;
    }

    public String getUser_nick_name() {
        return user_nick_name;
    }

    public void setUser_nick_name(String user_nick_name) {
        this.user_nick_name = user_nick_name;
    }

    public String getUser_create_time() {
        return user_create_time;
    }

    public void setUser_create_time(String user_create_time) {
        this.user_create_time = user_create_time;
    }

    public String getUser_lastlogin_time() {
        return user_lastlogin_time;
    }

    public void setUser_lastlogin_time(String user_lastlogin_time) {
        this.user_lastlogin_time = user_lastlogin_time;
    }

    public String getUser_lastlogin_ip() {
        return user_lastlogin_ip;
    }

    public void setUser_lastlogin_ip(String user_lastlogin_ip) {
        this.user_lastlogin_ip = user_lastlogin_ip;
    }

    public String getUser_logo() {
        return user_logo;
    }

    public void setUser_logo(String user_logo) {
        this.user_logo = user_logo;
    }

    public String getUser_logo_thumb() {
        return user_logo_thumb;
    }

    public void setUser_logo_thumb(String user_logo_thumb) {
        this.user_logo_thumb = user_logo_thumb;
    }

    public String getUser_self_recommend_code() {
        return user_self_recommend_code;
    }

    public void setUser_self_recommend_code(String user_self_recommend_code) {
        this.user_self_recommend_code = user_self_recommend_code;
    }

    public String getUser_sex() {
        return user_sex;
    }

    public void setUser_sex(String user_sex) {
        this.user_sex = user_sex;
    }

    public String getUser_address() {
        return user_address;
    }

    public void setUser_address(String user_address) {
        this.user_address = user_address;
    }

    public String getUser_login_type() {
        return user_login_type;
    }

    public void setUser_login_type(String user_login_type) {
        this.user_login_type = user_login_type;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getCash_balance() {
        return cash_balance;
    }

    public void setCash_balance(String cash_balance) {
        this.cash_balance = cash_balance;
    }

    public String getUser_age() {
        return user_age;
    }

    public void setUser_age(String user_age) {
        this.user_age = user_age;
    }

    public String getUser_account_status() {
        return user_account_status;
    }

    public void setUser_account_status(String user_account_status) {
        this.user_account_status = user_account_status;
    }

    public String getUser_recommend_code() {
        return user_recommend_code;
    }

    public void setUser_recommend_code(String user_recommend_code) {
        this.user_recommend_code = user_recommend_code;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getIs_zfb_att() {
        return is_zfb_att;
    }

    public void setIs_zfb_att(String is_zfb_att) {
        this.is_zfb_att = is_zfb_att;
    }

    public String getIs_phone_att() {
        return is_phone_att;
    }

    public void setIs_phone_att(String is_phone_att) {
        this.is_phone_att = is_phone_att;
    }

    public String getIs_status_att() {
        return is_status_att;
    }

    public void setIs_status_att(String is_status_att) {
        this.is_status_att = is_status_att;
    }

    public int getIs_server() {
        return is_server;
    }

    public void setIs_server(int is_server) {
        this.is_server = is_server;
    }

    /**
     * Returns the stored list itself, so adding or removing entries through it changes this bean.
     */
    public ArrayList<MysServes> getServes() {
        return serves;
    }

    /**
     * Keeps the caller's list rather than a copy, so later changes by the caller show through
     * getServes.
     */
    public void setServes(ArrayList<MysServes> serves) {
        this.serves = serves;
    }

    public String getIs_pay_pwd() {
        return is_pay_pwd;
    }

    public void setIs_pay_pwd(String is_pay_pwd) {
        this.is_pay_pwd = is_pay_pwd;
    }

    /**
     * Static nested class, so its instances hold no LoginBean and can be created on their own.
     */
    public static class MysServes {
        /**
         * Both values are Strings, and nothing here checks that ids are unique within serves.
         */
        private String serve_type_id;
        private String serve_type_name;

        public String getServe_type_id() {
            return serve_type_id;
        }

        public void setServe_type_id(String serve_type_id) {
            this.serve_type_id = serve_type_id;
        }

        public String getServe_type_name() {
            return serve_type_name;
        }

        public void setServe_type_name(String serve_type_name) {
            this.serve_type_name = serve_type_name;
        }
    }
}
