/*
 * Read-only real name and ID card number, as received; this class neither validates nor masks
 * them.
 */
package com.dorromex.meeting.ui.mine.authentication;

/**
 * The verified identity (getUserExpand).
 */
public class AuthenticationBean {

    private String truename;
    private String idcard;

    public String getTruename() {
        return truename;
    }

    public String getIdcard() {
        return idcard;
    }
}
