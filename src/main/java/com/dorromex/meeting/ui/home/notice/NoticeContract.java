/*
 * Defines the two sides of the notice exchange: the view takes a page of notices, and the
 * presenter fetches page p for a token.
 */
package com.dorromex.meeting.ui.home.notice;

import com.dorromex.meeting.base.BasePresenter;
import com.dorromex.meeting.base.BaseView;

import java.util.List;

public class NoticeContract {
    public interface View extends BaseView{
        void showPushList(List<NoticeBean>list);
    }
    public interface Presenter extends BasePresenter<View>{
        void get_push_list(String token,int p);
    }
}
