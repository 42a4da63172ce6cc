/*
 * Read-only invite data: money earned, invite count, awards text, and a share page's url, title
 * and content. Everything is a String, so money and count must be parsed before any arithmetic.
 */
package com.dorromex.meeting.ui.mine.invite;

/**
 * Invite awards and the share page (inviteAwards).
 */
public class InviteBean {

    private String money;
    private String count;
    private String invite_awards;
    private String url;
    private String title;
    private String content;

    public String getMoney() {
        return money;
    }

    public String getCount() {
        return count;
    }

    public String getInvite_awards() {
        return invite_awards;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
