/*
 * Pairs the view and presenter interfaces for the friend post list: paged loading and deleting go
 * one way, and results come back the other.
 */
package com.dorromex.meeting.ui.mine.dynamic;

import com.dorromex.meeting.base.BasePresenter;
import com.dorromex.meeting.base.BaseView;
import com.dorromex.meeting.ui.home.moredynamic.DynamicBean;

import java.util.List;

public class MyDynamicContract {

    public interface View extends BaseView {
        void  showData(List<DynamicBean> bean);
        void deleteSuccess();
    }

    public interface Presenter extends BasePresenter<View> {
        /**
         * p is the page number, starting at 1.
         */
        void getData( String token, String friend_id,int p);
        void delete(String token,String community_id);
    }
}
