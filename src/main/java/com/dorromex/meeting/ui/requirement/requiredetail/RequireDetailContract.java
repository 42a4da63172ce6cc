/*
 * Pairs the requests the detail screen can make with the callbacks the presenter uses to return
 * their results.
 */
package com.dorromex.meeting.ui.requirement.requiredetail;

import com.dorromex.meeting.base.BasePresenter;
import com.dorromex.meeting.base.BaseView;
import com.dorromex.meeting.ui.requirement.bean.InvitedUserInfo;

public class RequireDetailContract {
    public interface Presenter extends BasePresenter<View> {

        //选定此人
        void selectThisPerson(String id);
        //获取受邀用户信息
        void getInvitedUserInfo(String serveUserId,String id);

        //立即结束任务
        void getLimitInfo(String id,int type,String money,String taskId);
        //从余额中支付雇佣金
        void payReleseMoney(String money,String user_pay_pwd,int type,String id,String taskId);
    }

    public interface View extends BaseView {
        void getUserInfo(InvitedUserInfo userInfo);

        /**
         * Receives the raw status field of the end-task reply; the presenter sends it whether or
         * not it equals 1, the success value.
         */
        void getLimitInfo(int status);

        //支付或选人成功
        void paySucess();
    }
}
