/*
 * Holds one skill record as plain fields with a getter and setter for each. Every scalar value,
 * including hour and service_money, is stored as a String, so parsing and range checks are left to
 * the code that reads it. Images are kept as a list of MyServeImg entries, each with an origin and
 * a thumb string. The contract's view receives an instance through show(AddSkillBean). The field
 * names use snake case, and the accessors keep that spelling.
 */
package com.dorromex.meeting.ui.mine.skill;

import java.util.ArrayList;

public class AddSkillBean {

    /**
     * Every field stays null until its setter runs; none has a default value.
     */
    private String id;
    private String user_id;
    private String serve_type_id;
    private String serve_type_name;
    private String order;
    private String state;
    private String serve_video;
    private String serve_video_thumb;
    private String service_details;
    private String hour;
    /**
     * Stored as text; any numeric use needs explicit parsing and a check for null or an empty
     * string.
     */
    private String service_money;
    private String type;
    private String speech_sounds;
    private String application_time;
    private String admin_desc;
    private String is_open;

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public String getHour() {
        return hour;
    }

    public void setHour(String hour) {
        this.hour = hour;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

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

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getServe_video() {
        return serve_video;
    }

    public void setServe_video(String serve_video) {
        this.serve_video = serve_video;
    }

    public String getService_details() {
        return service_details;
    }

    public void setService_details(String service_details) {
        this.service_details = service_details;
    }

    public String getService_money() {
        return service_money;
    }

    public void setService_money(String service_money) {
        this.service_money = service_money;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSpeech_sounds() {
        return speech_sounds;
    }

    public void setSpeech_sounds(String speech_sounds) {
        this.speech_sounds = speech_sounds;
    }

    public String getApplication_time() {
        return application_time;
    }

    public void setApplication_time(String application_time) {
        this.application_time = application_time;
    }

    public String getAdmin_desc() {
        return admin_desc;
    }

    public void setAdmin_desc(String admin_desc) {
        this.admin_desc = admin_desc;
    }

    public String getIs_open() {
        return is_open;
    }

    public void setIs_open(String is_open) {
        this.is_open = is_open;
    }

    public String getServe_video_thumb() {
        return serve_video_thumb;
    }

    public void setServe_video_thumb(String serve_video_thumb) {
        this.serve_video_thumb = serve_video_thumb;
    }

    /**
     * Declared apart from the other fields; the getter returns this same list object, so changes
     * made through it show up in the bean.
     */
    private ArrayList<MyServeImg> serve_img;

    public ArrayList<MyServeImg> getServe_img() {
        return serve_img;
    }

    public void setServe_img(ArrayList<MyServeImg> serve_img) {
        this.serve_img = serve_img;
    }


    /**
     * An inner rather than static class, so building one by hand needs an enclosing bean, as in
     * bean.new MyServeImg().
     */
    public class MyServeImg{
        private String origin;

        public String getOrigin() {
            return origin;
        }

        public void setOrigin(String origin) {
            this.origin = origin;
        }

        public String getThumb() {
            return thumb;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }

        /**
         * Declared after its accessors; field order in Java makes no difference to them.
         */
        private String thumb;


    }


}
