/*
 * Pairs the evaluation screen with its presenter. The view adds a success callback to BaseView,
 * and the presenter adds the submit call.
 */
package com.dorromex.meeting.ui.requirement.evaluate;

import com.dorromex.meeting.base.BasePresenter;
import com.dorromex.meeting.base.BaseView;

public class EvaluateContract {

    interface View extends BaseView{
        void onsucess();

    }

    interface Presenter extends BasePresenter<View>{
        //发表评价
        void submitEvaluate(String id,String content,int grade);
    }
}
