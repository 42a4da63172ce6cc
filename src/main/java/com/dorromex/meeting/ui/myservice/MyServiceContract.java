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
     * Both loaders take the token, a page number and the location; getData adds the service, sex
     * and distance filters.
     */
    public interface Presenter extends BasePresenter<View> {
        void getData(String token, int p, String lng, String lat, String serve_type_id, String user_sex, String distance, String serve);

        void getData2(String token, int p, String lng, String lat, int type);

        /**
         * 删除需求
         * @param type 需求类型
         * @param orderId 需求id
         */
        void deletRequire(int type, String orderId);

        /**
         * 确认服务完成
         * @param token 用户token
         * @param id 订单id
         */
        void affirm(String token, String id);
    }
}
