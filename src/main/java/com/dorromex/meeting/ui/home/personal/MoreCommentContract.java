/*
 * Defines the comment exchange: the view takes a page of comments, and the presenter fetches page
 * p of comments for an id and token.
 */
package com.dorromex.meeting.ui.home.personal;

import com.dorromex.meeting.base.BasePresenter;
import com.dorromex.meeting.base.BaseView;

import java.util.List;

public class MoreCommentContract {
    public interface View extends BaseView {
        void showComment(List<CommentBean>list);
    }

    public interface Presenter extends BasePresenter<View> {
        void moreAppraise(String token,String id,int p);
    }
}
