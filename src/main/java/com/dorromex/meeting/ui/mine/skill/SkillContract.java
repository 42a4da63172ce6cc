/*
 * Pairs the skill-list screen's View callbacks with the Presenter's network actions. success asks
 * the screen to reload, and checked carries the server message plus the id to open for editing.
 */
package com.dorromex.meeting.ui.mine.skill;

import com.dorromex.meeting.base.BasePresenter;
import com.dorromex.meeting.base.BaseView;

import java.util.List;

public class SkillContract {
    public interface View extends BaseView {

        void show(List<SkillBean> list);

        void success();

        void checked(String message, String id);
    }

    public interface Presenter extends BasePresenter<View> {


        void getData(String token, int page);

            void followOrDelete(String token, String other_user_id);

        void delSkill(String token, String id);

        /**
         * The activity sends type 0 when the checkbox becomes checked and 1 when it is cleared.
         */
        void editSkillState(String token, String id, int type);

        void checked(String userToken, String serve_type_id);
    }

}
