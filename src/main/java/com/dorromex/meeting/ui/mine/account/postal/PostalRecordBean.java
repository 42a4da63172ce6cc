/*
 * Read-only withdrawal record: message, application time, amount and status, each kept as the
 * String received.
 */
package com.dorromex.meeting.ui.mine.account.postal;

/**
 * One withdrawal record.
 */
public class PostalRecordBean {

    private String msg;
    private String apply_time;
    private String apply_money;
    /**
     * The status is a String and is not checked here, so any mapping to display text happens in
     * the caller.
     */
    private String apply_status;

    public String getMsg() {
        return msg;
    }

    public String getApply_time() {
        return apply_time;
    }

    public String getApply_money() {
        return apply_money;
    }

    public String getApply_status() {
        return apply_status;
    }
}
