/*
 * Describes one requirement: its identifiers, status, times, address, counts and the people
 * attached to it. It implements Serializable so the list fragment can pass a whole item to the
 * detail screen in an Intent.
 */
package com.dorromex.meeting.ui.requirement.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape, and changing the
 * fields changes it.
 */
public class RequireBean implements Serializable {

    /**
     * id is what the list fragment sends as task_id when deleting the item.
     */
    private String id;
    private String serve_type_id;
    private String serve_type_name;
    private String status;
    private String start_time;
    private String end_time;
    private String time_out;
    /**
     * all_count and is_exceed are ints, so they read 0 when never set. The list fragment posts the
     * all_count of a batch's first item.
     */
    private int all_count;
    private int is_exceed;
    private String serve_start_time;
    private String serve_end_time;
    private String address;
    /**
     * Serializing an item with a non-null all_people list also serializes its elements, so
     * BeInvitedBean must be Serializable for the Intent to work when the list has entries.
     */
    private List<BeInvitedBean> all_people;

    public List<BeInvitedBean> getAll_people() {
        return all_people;
    }

    public void setAll_people(List<BeInvitedBean> all_people) {
        this.all_people = all_people;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getTime_out() {
        return time_out;
    }

    public void setTime_out(String time_out) {
        this.time_out = time_out;
    }

    public int getAll_count() {
        return all_count;
    }

    public void setAll_count(int all_count) {
        this.all_count = all_count;
    }

    public int getIs_exceed() {
        return is_exceed;
    }

    public void setIs_exceed(int is_exceed) {
        this.is_exceed = is_exceed;
    }

    public String getServe_start_time() {
        return serve_start_time;
    }

    public void setServe_start_time(String serve_start_time) {
        this.serve_start_time = serve_start_time;
    }

    public String getServe_end_time() {
        return serve_end_time;
    }

    public void setServe_end_time(String serve_end_time) {
        this.serve_end_time = serve_end_time;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
