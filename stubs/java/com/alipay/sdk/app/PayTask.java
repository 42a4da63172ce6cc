// Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app): billing. There is no payment service here,
// so pay() never charges anything and always answers "not paid" (the user-cancelled status, 6001), in the
// "resultStatus={..};memo={..};result={..}" form util.payali.PayResult reads. Own code, written from the
// app's callers (PayActivity, AuthenticationActivity: new PayTask(Activity).pay(orderInfo, true) on a worker
// thread).
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    private static final String NOT_PAID = "resultStatus={6001};memo={用户取消};result={}";

    public PayTask(Activity activity) {
    }

    /** Always reports that the order was not paid. */
    public String pay(String orderInfo, boolean showPayLoading) {
        return NOT_PAID;
    }
}
