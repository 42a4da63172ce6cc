package com.dorromex.meeting.ui.mine.skill;

import com.dorromex.meeting.base.BasePresenter;
import com.dorromex.meeting.base.BaseView;

import java.util.List;

public class AddSkillContract {

    public interface View extends BaseView{
        void success();
        void show(AddSkillBean bean);
    }

    public interface  Presenter extends BasePresenter<View> {
        /**
         * Amount and reponseTime are passed as text. serviceLongTime is the only numeric argument.
         */
        void post(String id, String type, String videoPath, List<String> mImagesPath, String voicePath, String Amount, String reponseTime, int serviceLongTime, String remark);
        void getData(String userId, String id);
    }

}
