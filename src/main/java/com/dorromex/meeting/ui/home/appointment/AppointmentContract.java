package com.dorromex.meeting.ui.home.appointment;

import com.dorromex.meeting.base.BasePresenter;
import com.dorromex.meeting.base.BaseView;

/**
 * Links the booking screen to the presenter that loads the service and submits the order.
 */
public class AppointmentContract {
    public interface View extends BaseView {
        void showAppointment(AppointmentBean bean);

        /**
         * Called once the order has been accepted by the server.
         */
        void finishView();
    }

    public interface Presenter extends BasePresenter<View> {
        void appointment(String task_id);

        /**
         * Submits the order; sign is sent as 1/0 and type 2 means "book this provider".
         */
        void theSearch(String serve_type_id, String subscription, String start_time, String end_time,
                       String friend_id, int type, boolean sign, String user_pay_pwd, String demo, String address);
    }
}
