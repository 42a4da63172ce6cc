/*
 * Holds one skill row from the skill list request: two ids, type name, review state, application
 * time, reviewer note and open flag, all as strings. The adapter compares state and is_open
 * against string codes such as "0" and "2" with equals, so these two must be non-null. id
 * identifies the skill for delete and toggle requests, while serve_type_id is what the detail
 * check sends.
 */
package com.dorromex.meeting.ui.mine.skill;

public class SkillBean {

    private String id;
    private String serve_type_id;
    private String serve_type_name;
    private String state;
    private String application_time;
    private String admin_desc;
    private String is_open;

    public String getServe_type_id() {
        return serve_type_id;
    }

    public void setServe_type_id(String serve_type_id) {
        this.serve_type_id = serve_type_id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getApplication_time() {
        return application_time;
    }

    public void setApplication_time(String application_time) {
        this.application_time = application_time;
    }

    public String getIs_open() {
        return is_open;
    }

    public void setIs_open(String is_open) {
        this.is_open = is_open;
    }

    public String getAdmin_desc() {
        return admin_desc;
    }

    public void setAdmin_desc(String admin_desc) {
        this.admin_desc = admin_desc;
    }
}
