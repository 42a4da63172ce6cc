/*
 * Declares the single page request and the page callback for the personal-dynamic list. onError,
 * which the presenter calls on failure, comes through BaseView.
 */
package com.dorromex.meeting.ui.home.personal;

import com.dorromex.meeting.base.BasePresenter;
import com.dorromex.meeting.base.BaseView;

import java.util.List;

public class PersonalDynamicContract {
    public interface View extends BaseView {
        void showDyanmiic(List<PersonalDynamicBean> beans);
    }
    public interface Presenter extends BasePresenter<View> {
        /**
         * p is the page number, starting at 1.
         */
        void details(String token,String friend_id, int p);
    }
}
