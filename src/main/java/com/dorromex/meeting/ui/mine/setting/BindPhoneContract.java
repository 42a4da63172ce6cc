/*
 * Pairs the bind-phone screen with its presenter. The presenter sends the send-code and
 * change-phone requests and answers through changeSuccess, codeStart or the BaseView error
 * callbacks.
 */
package com.dorromex.meeting.ui.mine.setting;

import com.dorromex.meeting.base.BasePresenter;
import com.dorromex.meeting.base.BaseView;

public class BindPhoneContract {
    public interface View extends BaseView {
        void changeSuccess();
        void codeStart();
    }

    public interface Presenter extends BasePresenter<View> {
        void changePhone(String token, String phoneNumber, String code);
        void sendCode(String phoneNumber, int codeType); //验证码发送类型
    }
}
