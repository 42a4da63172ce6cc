/*
 * Pairs the profile screen's callbacks with the presenter requests that feed them. The two info
 * fetches each answer through their own show method, the follow toggle answers through success,
 * and the blacklist call has no view callback.
 */
package com.dorromex.meeting.ui.home.personal;

import com.dorromex.meeting.base.BasePresenter;
import com.dorromex.meeting.base.BaseView;

public class PersonalDeatilContract {
    public interface View extends BaseView {
        void showUserInfoOne(UserInfoOne userInfoOne);
        void showUserInfoTwo(UserInfoTwo userInfoTwo);
        void success(String msg);
    }
    public interface Presenter extends BasePresenter<View> {
        /**
         * friendId is the other user whose profile is fetched.
         */
        void getUserInfoOne(String friendId);
        void getUserInfoTwo(String id);
        void addDelFollow(String other_user_id);
        void setFriendBlack(String toUserId, int status);
    }
}
