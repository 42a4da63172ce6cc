/*
 * Pairs the password-reset presenter, which checks input and posts the reset and code requests,
 * with the view it reports success, the code step or failure to.
 */
package com.dorromex.meeting.ui.login.contract;

import com.dorromex.meeting.base.BasePresenter;
import com.dorromex.meeting.base.BaseView;

public class ForgetPwdContract {
    public interface Presenter extends BasePresenter<View> {
        void post(String phone, String code,String password,String confirmPassword,int type);

        /**
         * Called before post, so the user has a verification code to enter.
         */
        void sendCode(String phone,int codeType);//获取验证码
    }

    public interface View extends BaseView {
        void login();

        void codeStart();//启动验证码

    }
}
