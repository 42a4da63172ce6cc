/*
 * Mutable payment request: type, goods id and amount, filled through the setters before being
 * passed as the "bean" extra, which is why it is Serializable. The amount stays a String, so no
 * rounding or parsing happens here.
 */
package com.dorromex.meeting.ui.pay;

import java.io.Serializable;

/**
 * What is to be paid; passed to PayActivity as the "bean" extra.
 */
public class PayBean implements Serializable {

    private String type;
    private String good_id;
    private String order_amount;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getGood_id() {
        return good_id;
    }

    public void setGood_id(String good_id) {
        this.good_id = good_id;
    }

    public String getOrder_amount() {
        return order_amount;
    }

    public void setOrder_amount(String order_amount) {
        this.order_amount = order_amount;
    }
}
