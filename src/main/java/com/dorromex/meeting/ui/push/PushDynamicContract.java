/*
 * Pairs a view and a presenter for posting a dynamic: post_update sends the post, and finishView
 * tells the view it succeeded.
 */
package com.dorromex.meeting.ui.push;

import com.dorromex.meeting.base.BasePresenter;
import com.dorromex.meeting.base.BaseView;

public class PushDynamicContract {
    public interface View extends BaseView{

        void finishView();
    }



    public interface Presenter extends BasePresenter<View> {

        void post_update(String content,String type, String videoThumb, String videoUrl,String photo);
    }
}
