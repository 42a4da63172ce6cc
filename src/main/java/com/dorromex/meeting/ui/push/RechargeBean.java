/*
 * Read-only goods id and price of one recharge option; the price stays an unparsed String.
 */
package com.dorromex.meeting.ui.push;

/**
 * One recharge amount (getRechargeAmount).
 */
public class RechargeBean {

    private String good_id;
    private String good_price;

    public String getGood_id() {
        return good_id;
    }

    public String getGood_price() {
        return good_price;
    }
}
