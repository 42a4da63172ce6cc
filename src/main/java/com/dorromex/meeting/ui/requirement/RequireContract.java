/*
 * Declares the requirement-list contract: the presenter loads a page of requirements for a list
 * type or deletes one by type and task id, and results reach the view through getRequireListData
 * or deletSucess.
 */
package com.dorromex.meeting.ui.requirement;

import com.dorromex.meeting.base.BasePresenter;
import com.dorromex.meeting.base.BaseView;
import com.dorromex.meeting.ui.requirement.bean.RequireBean;

import java.util.List;

public class RequireContract {

    interface View extends BaseView {
        void getRequireListData(List<RequireBean> requireBeans);

        void deletSucess();
    }

    interface Presenter extends BasePresenter<View> {
        void getRequireInfoList(int page, int type);

        void deletRequire(int type, String taskId);
    }
}
