/*
 * Pairs the complaint screen's view, which is told of success, with a presenter that submits the
 * complaint.
 */
package com.dorromex.meeting.ui.requirement.shensu;

import com.dorromex.meeting.base.BasePresenter;
import com.dorromex.meeting.base.BaseView;

public class ShensuContract {


    interface View extends BaseView {


        void onsucess();
    }

    interface Presenter extends BasePresenter<View> {


        void submitShensu(String ivitedUserId, String ordreId, String contnet, String photo, int type);
    }
}
