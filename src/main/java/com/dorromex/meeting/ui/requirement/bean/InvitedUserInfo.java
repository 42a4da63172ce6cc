/*
 * Holds one invited user's details and offer as plain strings, each read and written through its
 * own getter and setter with no checks or conversion. Unlike RequireBean it does not implement
 * Serializable, so it cannot go into an Intent extra as a Serializable.
 */
package com.dorromex.meeting.ui.requirement.bean;

public class InvitedUserInfo {

    /**
     * Every field is a String, numbers such as age, money, distance and coordinates included.
     * Callers must parse them and handle null, which each getter returns until its field is set.
     */
    private String order_status;
    private String user_logo;
    private String user_nick_name;
    private String user_logo_thumb;
    private String user_sex;
    private String user_age;
    /**
     * is_zfb_att, is_phone_att and is_status_att are kept as raw strings, and no shown code gives
     * meaning to their values.
     */
    private String is_zfb_att;
    private String is_phone_att;
    private String is_status_att;
    private String serve_type_id;
    private String id;
    private String service_money;
    private String service_details;
    private String user_phone;
    private String distance;
    /**
     * price_differences is text like the other amounts, so comparing it with service_money means
     * parsing both.
     */
    private String price_differences;
    /**
     * lat and lng are separate fields, so a position needs both, and either can be null without
     * the other.
     */
    private String lat;
    private String lng;
    private String invitation_time;

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getInvitation_time() {
        return invitation_time;
    }

    public void setInvitation_time(String invitation_time) {
        this.invitation_time = invitation_time;
    }

    public String getOrder_status() {
        return order_status;
    }

    public void setOrder_status(String order_status) {
        this.order_status = order_status;
    }

    public String getUser_logo() {
        return user_logo;
    }

    public void setUser_logo(String user_logo) {
        this.user_logo = user_logo;
    }

    public String getUser_nick_name() {
        return user_nick_name;
    }

    public void setUser_nick_name(String user_nick_name) {
        this.user_nick_name = user_nick_name;
    }

    public String getUser_logo_thumb() {
        return user_logo_thumb;
    }

    public void setUser_logo_thumb(String user_logo_thumb) {
        this.user_logo_thumb = user_logo_thumb;
    }

    public String getUser_sex() {
        return user_sex;
    }

    public void setUser_sex(String user_sex) {
        this.user_sex = user_sex;
    }

    public String getUser_age() {
        return user_age;
    }

    public void setUser_age(String user_age) {
        this.user_age = user_age;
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

    public String getServe_type_id() {
        return serve_type_id;
    }

    public void setServe_type_id(String serve_type_id) {
        this.serve_type_id = serve_type_id;
    }

    public String getId() {
        return id;
    }

    /**
     * Setters accept any string, null and empty included, and overwrite the old value without
     * validation.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getService_money() {
        return service_money;
    }

    /**
     * The amount stays exactly as given, so "12.50" is stored with no rounding.
     */
    public void setService_money(String service_money) {
        this.service_money = service_money;
    }

    public String getService_details() {
        return service_details;
    }

    public void setService_details(String service_details) {
        this.service_details = service_details;
    }

    public String getUser_phone() {
        return user_phone;
    }

    public void setUser_phone(String user_phone) {
        this.user_phone = user_phone;
    }

    /**
     * distance is stored as received, and this class sets no unit or format for it.
     */
    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getPrice_differences() {
        return price_differences;
    }

    public void setPrice_differences(String price_differences) {
        this.price_differences = price_differences;
    }
}
