/*
 * Read-only bill row: description, time, amount and the income or expense marker, all kept as the
 * Strings received.
 */
package com.dorromex.meeting.ui.mine.account;

/**
 * One bill row; is_add "1" income, "2" expense.
 */
public class MyAccountBean {

    private String admin_desc;
    private String add_time;
    private String money;
    /**
     * is_add is a String, so it must be compared with equals against "1" or "2", not with ==.
     */
    private String is_add;

    public String getAdmin_desc() {
        return admin_desc;
    }

    public String getAdd_time() {
        return add_time;
    }

    public String getMoney() {
        return money;
    }

    public String getIs_add() {
        return is_add;
    }
}
