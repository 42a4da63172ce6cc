/*
 * Pairs the withdrawal screen with its presenter: the presenter submits token, amount and pay
 * password, and the view hears of success through postalSuccess.
 */
package com.dorromex.meeting.ui.mine.account.postal;

import com.dorromex.meeting.base.BasePresenter;
import com.dorromex.meeting.base.BaseView;

public class PostalContract {
    public interface View extends BaseView {
        void postalSuccess();
    }

    public interface Presenter extends BasePresenter<View> {
        void postal(String token, String money, String payPwd);
    }
}
