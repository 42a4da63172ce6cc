/*
 * Pairs the view and presenter interfaces of the account record list: the presenter fetches one
 * page, and the view receives the records.
 */
package com.dorromex.meeting.ui.mine.account;

import com.dorromex.meeting.base.BasePresenter;
import com.dorromex.meeting.base.BaseView;

import java.util.ArrayList;

public class MyAccountContract {

    public interface View extends BaseView {
        void changeSuccess(ArrayList<MyAccountBean> data);
    }

    public interface Presenter extends BasePresenter<View> {
        /**
         * p is the page number, starting at 1.
         */
        void getData(String token,int type,int p);
    }
}
