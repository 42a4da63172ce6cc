/*
 * Contract for the home screen: the presenter loads the home page or a filtered, paged list, and
 * the view receives each through its own show method.
 */
package com.dorromex.meeting.ui.home;

import com.dorromex.meeting.base.BasePresenter;
import com.dorromex.meeting.base.BaseView;

import java.util.List;

public class HomeContarct {

    public interface  View extends BaseView{
        void showHomeList(List<HomeBean> list);
        void showHomePage(HomePageBean data);
    }

    public interface  Presenter extends BasePresenter<View>{
        void homePage(String token);
        void screening(String token, int type, int p, int sex, int age);
    }
}
