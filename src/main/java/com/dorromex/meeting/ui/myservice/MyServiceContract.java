package com.dorromex.meeting.ui.myservice;

import com.dorromex.meeting.base.BasePresenter;
import com.dorromex.meeting.base.BaseView;

public class MyServiceContract {

    /**
     * Receives the loaded MyServiceBean, plus callbacks after confirm and delete succeed.
     */
    public interface View extends BaseView {
        void show(MyServiceBean data);

        /**
         * 确认服务完成成功
         */
        void affirmSuccess();

        /**
         * 删除成功
         */
        void deleteSuccess();
    }

    /**
     * Both loaders take a page number; getData adds location, city and sex/age filters.
     */
    public interface Presenter extends BasePresenter<View> {
        void getData(String postType, int page, String longitude, String latitude, String city, String sex, String minAge, String maxAge);

        void getData2(String type, int status, String id, String postType, int page);

        /**
         * 删除需求
         * @param id 需求id
         * @param postType  需求类型
         */
        void deletRequire(int id, String postType);

        /**
         * 确认服务完成
         * @param orderId 订单id
         * @param userType  需求类型
         */
        void affirm(String orderId, String userType);
    }
}
