/*
 * Data holder for one nearby post, with a getter and setter per field. Lists of these come back
 * inside the trends response and are read by the row adapter.
 */
package com.dorromex.meeting.ui.home.moredynamic;

import java.util.ArrayList;

public class DynamicBean {
    /**
     * Selects the row's media: 1 an image grid, 2 a video cover, any other value none. As an int
     * it stays 0 when never set.
     */
    private int community_type;
    private String community_content;

    private String community_id;
    /**
     * Full-size image URLs. The adapter shows the grid only when this list is non-empty, and sends
     * it to the preview screen on a tap.
     */
    private ArrayList<String> community_image_url;
    /**
     * Thumbnail URLs that actually fill the grid cells.
     */
    private ArrayList<String> community_image_url_thumb;
    /**
     * Handed to the player screen as "path".
     */
    private String community_video_url;
    /**
     * Loaded as the row's video cover and also passed to the player as "cover".
     */
    private String community_video_thumb;
    /**
     * Compared with the signed-in user's id to hide the appointment button on one's own posts. It
     * is also sent as "firend_id" to the profile screen.
     */
    private String user_id;
    private String lng;
    private String lat;
    private String user_nick_name;
    private String user_logo_thumb;
    private String user_logo;
    /**
     * Compared as text with "1" for the blue badge; any other value gets the pink one.
     */
    private String user_sex;
    /**
     * Shown as text beside the gender icon, so it is kept as a string.
     */
    private String user_age;
    private String city;
    /**
     * Displayed as received in the tv_location view; no distance is computed on this side.
     */
    private String distance;

    public String getCommunity_id() {
        return community_id;
    }

    public void setCommunity_id(String community_id) {
        this.community_id = community_id;
    }

    public int getCommunity_type() {
        return community_type;
    }

    public void setCommunity_type(int community_type) {
        this.community_type = community_type;
    }

    public String getCommunity_content() {
        return community_content;
    }

    public void setCommunity_content(String community_content) {
        this.community_content = community_content;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getCommunity_video_url() {
        return community_video_url;
    }

    public void setCommunity_video_url(String community_video_url) {
        this.community_video_url = community_video_url;
    }

    public String getCommunity_video_thumb() {
        return community_video_thumb;
    }

    public void setCommunity_video_thumb(String community_video_thumb) {
        this.community_video_thumb = community_video_thumb;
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

    public String getUser_logo() {
        return user_logo;
    }

    public void setUser_logo(String user_logo) {
        this.user_logo = user_logo;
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

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    /**
     * Returns the stored list itself, so changes made by a caller are seen by this bean.
     */
    public ArrayList<String> getCommunity_image_url() {
        return community_image_url;
    }

    public void setCommunity_image_url(ArrayList<String> community_image_url) {
        this.community_image_url = community_image_url;
    }

    public ArrayList<String> getCommunity_image_url_thumb() {
        return community_image_url_thumb;
    }

    public void setCommunity_image_url_thumb(ArrayList<String> community_image_url_thumb) {
        this.community_image_url_thumb = community_image_url_thumb;
    }
}
