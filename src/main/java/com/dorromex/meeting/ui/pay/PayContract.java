/*
 * Pairs the payment presenter, which requests a signed order for either channel, with the view
 * that starts the matching SDK or reports an error.
 */
package com.dorromex.meeting.ui.pay;

import com.dorromex.meeting.base.BasePresenter;
import com.dorromex.meeting.base.BaseView;

public class PayContract {
    interface  Presenter extends BasePresenter<View>{
        void doAliPay(String token, PayBean bean);

        void doWeChatPay(String token,PayBean bean);
    }

    interface View extends BaseView{
        void aliPay(String s);

        void wxPay(WXBean bean);
    }
}
