/*
 * The presenter fetches one page of withdrawal records by token and page number; the view receives
 * each page through changeSuccess.
 */
package com.dorromex.meeting.ui.mine.account.postal;

import com.dorromex.meeting.base.BasePresenter;
import com.dorromex.meeting.base.BaseView;

import java.util.ArrayList;

public class PostalRecordContract {
    public interface View extends BaseView {
        void changeSuccess(ArrayList<PostalRecordBean> data);
    }

    public interface Presenter extends BasePresenter<View> {
        void getData(String token, int page);
    }
}
