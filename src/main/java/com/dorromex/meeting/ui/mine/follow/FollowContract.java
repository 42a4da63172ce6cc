/*
 * Pairs the two presenter requests, a page fetch and a follow toggle, with the view callbacks that
 * report their outcomes.
 */
package com.dorromex.meeting.ui.mine.follow;

import com.dorromex.meeting.base.BasePresenter;
import com.dorromex.meeting.base.BaseView;

import java.util.List;

public class FollowContract {

    public interface Presenter extends BasePresenter<View>{
        void getData(String token,int page,String lng,String lat);
        void followOrDelete(String token,String otherUserId);
    }

    public interface View extends BaseView{
        void show(List<FollowBean> list);
        void success();
    }
}
