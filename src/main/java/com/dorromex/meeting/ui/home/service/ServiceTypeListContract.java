/*
 * Declares the view and presenter interfaces for the service list, where guide sends a query and
 * the view receives its result through showServiceHall.
 */
package com.dorromex.meeting.ui.home.service;

import com.dorromex.meeting.base.BasePresenter;
import com.dorromex.meeting.base.BaseView;

import java.util.List;

public class ServiceTypeListContract {
    public interface View extends BaseView{

        void showServiceHall(List<GuideBean> data);
    }

    public interface Presenter extends BasePresenter<View>{

         /**
          * lng and lat are part of the signature, but the request uses stored coordinates instead.
          */
         void guide(String serve_type_id,String user_age,String user_sex,String userdistance,String lng,String lat,int p,String serve);
    }
}
