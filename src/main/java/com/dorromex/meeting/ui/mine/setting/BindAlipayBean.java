/*
 * Holds the withdrawal account returned by the server, the card number and the holder's real name,
 * with plain getters and setters.
 */
package com.dorromex.meeting.ui.mine.setting;

public class BindAlipayBean {
    private String cardno;
    private String user_real_name;

    public String getCardno() {
        return cardno;
    }

    public void setCardno(String cardno) {
        this.cardno = cardno;
    }

    public String getUser_real_name() {
        return user_real_name;
    }

    public void setUser_real_name(String user_real_name) {
        this.user_real_name = user_real_name;
    }
}
