/*
 * Pairs the blacklist screen with its presenter: getData answers with show or onError, and
 * followOrDelete answers with success or onError. Page numbers start at 1, and lng and lat are
 * passed on as strings.
 */
package com.dorromex.meeting.ui.mine.setting;

import com.dorromex.meeting.base.BasePresenter;
import com.dorromex.meeting.base.BaseView;
import com.dorromex.meeting.ui.mine.follow.FollowBean;

import java.util.List;

public class BlackListContract {
    public interface View extends BaseView {
        void show(List<FollowBean> list);
        void success();
    }

    public interface Presenter extends BasePresenter<View> {
        void getData(String token, int page, String lng, String lat);
        void followOrDelete(String token, String to_user_id, int type); //2:移除黑名单
    }
}
