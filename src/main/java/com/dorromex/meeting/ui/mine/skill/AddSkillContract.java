/*
 * Pairs the view and presenter interfaces for the add-skill screen. The presenter exposes post,
 * which submits a skill with its images, video, text, price, type and voice data, and getData,
 * which fetches a record by token and id. The view declares success() and show(AddSkillBean) as
 * its callbacks.
 */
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
         * service_details and service_money are passed as text. type is the only numeric argument.
         */
        void post(String token, String serve_type_id, String serve_type_name, List<String> serve_img, String serve_video, String service_details, String service_money, int type, String speech_sounds);
        void getData(String token, String id);
    }

}
