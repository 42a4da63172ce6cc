/*
 * Pairs the registration presenter, which posts a sign-up or a verification-code request, with the
 * view it tells to log in or start the code step.
 */
package com.dorromex.meeting.ui.login.contract;

import com.dorromex.meeting.base.BasePresenter;
import com.dorromex.meeting.base.BaseView;

public class KjRegisterContract {
    public interface Presenter extends BasePresenter<View> {
        void register(String phone, String code,String password);

        void sendCode(String phone,int codeType);//获取验证码
    }

    public interface View extends BaseView {
        void Login();

        void codeStart();//启动验证码

    }
}
