/*
 * Pairs the paging screen with its presenter: the presenter fetches page p for a token, and the
 * view receives each page's posts through showDyanmiic.
 */
package com.dorromex.meeting.ui.home.moredynamic;

import com.dorromex.meeting.base.BasePresenter;
import com.dorromex.meeting.base.BaseView;

import java.util.List;

public class MoreDynamicContract {
    public interface View extends BaseView {
        void showDyanmiic(List<DynamicBean> list);
    }

    public interface Presenter extends BasePresenter<MoreDynamicContract.View> {
        void trends(String token, int p);
    }
}
