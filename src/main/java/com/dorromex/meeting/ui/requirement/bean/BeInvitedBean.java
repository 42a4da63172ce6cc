/*
 * Holds one invitee as received, plus a local select flag, which is the only mutable field.
 * Because the class is Serializable, the flag travels with the bean in an Intent or Bundle. select
 * stays false unless something calls setSelect, so selection starts empty.
 */
package com.dorromex.meeting.ui.requirement.bean;

import java.io.Serializable;

/**
 * One invitee of a requirement (all_people). select is local: the chosen invitee.
 */
public class BeInvitedBean implements Serializable {

    private String order_status;
    private String serve_user_id;
    private String orderid;
    private String is_look;
    private String user_logo_thumb;
    /**
     * Nothing in this class limits how many beans are selected, so single choice has to be kept by
     * whoever calls setSelect.
     */
    private boolean select;

    public String getOrder_status() {
        return order_status;
    }

    public String getServe_user_id() {
        return serve_user_id;
    }

    public String getOrderid() {
        return orderid;
    }

    public String getIs_look() {
        return is_look;
    }

    public String getUser_logo_thumb() {
        return user_logo_thumb;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
