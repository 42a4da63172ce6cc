/*
 * Pairs the service page's presenter, which sends requests, with its view, which is told to close
 * or is given a limit status.
 */
package com.dorromex.meeting.ui.push;

import com.dorromex.meeting.base.BasePresenter;
import com.dorromex.meeting.base.BaseView;

public class ServiceContract {
    public interface Presenter extends BasePresenter<View> {

        void theSearch(String serve_type_id, String subscription, String start_time, String end_time, int type, boolean sign, String user_pay_pwd,String demo,String address);

        void getLimitInfo(int type, String money);
    }

    public interface View extends BaseView {

        void finishView();

        /**
         * Receives the nonzero status returned by the limit request.
         */
        void getLimitInfo(int status);
    }
}
