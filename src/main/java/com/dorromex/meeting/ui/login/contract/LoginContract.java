/*
 * Pairs the login presenter, which sends phone, password and location, with the view that receives
 * the parsed LoginBean or is told to start a code step.
 */
package com.dorromex.meeting.ui.login.contract;

import com.dorromex.meeting.base.BasePresenter;
import com.dorromex.meeting.base.BaseView;
import com.dorromex.meeting.ui.login.LoginBean;

public class LoginContract {
    public interface Presenter extends BasePresenter<View> {
        void login(String phone, String latitude, String longitude,String password);

        void sendCode(String phone);
    }

    public interface View extends BaseView {
        /**
         * Receives the data object from a reply whose status is 1.
         */
        void login(LoginBean data);

        void codeStart();

    }
}
