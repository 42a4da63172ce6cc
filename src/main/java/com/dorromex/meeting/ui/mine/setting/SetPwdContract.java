/*
 * Pairs the callbacks that both password screens implement with the requests SetPwdPresenter
 * serves.
 */
package com.dorromex.meeting.ui.mine.setting;

import com.dorromex.meeting.base.BasePresenter;
import com.dorromex.meeting.base.BaseView;

public class SetPwdContract {
    interface View extends BaseView {

        void reset();
        void codeStart();
    }

    interface Presenter extends BasePresenter<View> {

        /**
         * type is 1 from SetPwdActivity and 2 from SetPayPwdActivity.
         */
        void reset(String phone, String code, String pwd, String rePwd, int type);

        void sendCode(String phone, int codeType);
    }
}
