/*
 * Declares the profile screen's presenter and view pair: the presenter loads (getData) and updates
 * (changeInfo) profile data by token, and the view receives showdata with the loaded bean or
 * changeSuccessed after an update.
 */
package com.dorromex.meeting.ui.mine.info;

import com.dorromex.meeting.base.BasePresenter;
import com.dorromex.meeting.base.BaseView;

public class UserInfoContract {
    interface View extends BaseView {
        void changeSuccessed();

        void showdata(UserInfoBean bean);
    }

    interface Presenter extends BasePresenter<UserInfoContract.View> {

        void changeInfo(String token, String headImage, String nickname, String age,
                        String sex);


        void getData(String token);
    }
}
