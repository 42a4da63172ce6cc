/*
 * Gson model of one notice row; all four fields are Strings named after the JSON keys, and each is
 * null when its key is absent.
 */
package com.dorromex.meeting.ui.home.notice;

/**
 * One notice row (get_push_list); push_history_id names its detail page.
 */
public class NoticeBean {

    /**
     * Not read by NoticeAdapter, which shows only title, content and add_time.
     */
    private String push_history_id;
    private String title;
    private String content;
    private String add_time;

    public String getPush_history_id() {
        return push_history_id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getAdd_time() {
        return add_time;
    }
}
