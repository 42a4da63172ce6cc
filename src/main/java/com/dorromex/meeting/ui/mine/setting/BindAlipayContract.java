/*
 * Pairs the withdrawal-account screen with its presenter. The view receives the loaded account or
 * a save success, and the presenter loads and saves by token.
 */
package com.dorromex.meeting.ui.mine.setting;

import com.dorromex.meeting.base.BasePresenter;
import com.dorromex.meeting.base.BaseView;

public class BindAlipayContract {
    public interface View extends BaseView{
        void bindSuccess();
        void showData(BindAlipayBean bean);
    }
    public interface Presenter extends BasePresenter<View>{
        void bindAlipay(String token,String user_real_name,String cardno);
        void getData(String token);
    }
}
