/*
 * Screen for changing the account's bound phone number. The user enters a number and asks
 * BindPhonePresenter to send a verification code of type 3, then submits the number and the code.
 * The presenter answers through the contract callbacks, and each callback dismisses the shared
 * progressDialog. codeStart starts a one-second countdown on the code button. changeSuccess writes
 * the new number into the cached LoginBean and closes the screen.
 */
package com.dorromex.meeting.ui.mine.setting;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorromex.meeting.R;
import com.dorromex.meeting.base.BaseActivity;
import com.dorromex.meeting.ui.login.LoginBean;
import com.dorromex.meeting.util.AccountUtils;
import com.dorromex.meeting.util.Constants;
import com.dorromex.meeting.util.EventBusUtils;
import com.dorromex.meeting.util.utilcode.TimeUtils;
import com.dorromex.meeting.util.utilcode.ToastUtils;

public class BindPhoneActivity extends BaseActivity implements BindPhoneContract.View {
    @BindView(R.id.edt_phoneNumber)
    EditText edt_phoneNumber;
    @BindView(R.id.edt_code)
    EditText edt_code;
    @BindView(R.id.tv_code)
    TextView tv_getCode;
    BindPhoneContract.Presenter presenter;
    /**
     * Countdown state shared with runnable; it is put back to Constants.CODE_TIME when the count
     * reaches zero.
     */
    long seconds = Constants.CODE_TIME;
    /**
     * Runs once per second on the code button's handler and decrements before drawing, so the
     * first run, which codeStart posts at once, already shows one less than the start value. With
     * a start of 3 the label reads 2, then 1; the third run reaches zero, restores the send-code
     * text and resets the counter.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            seconds--;
            // The bound views may already have been cleared once the activity is gone, so the
            // countdown stops re-posting itself then.
            if (tv_getCode == null) {
                return;
            }
            if (seconds == 0) {
                tv_getCode.removeCallbacks(runnable);
                tv_getCode.setText("发送验证码");
                seconds = Constants.CODE_TIME;
            } else {
                tv_getCode.setText(TimeUtils.getDaoJiShi(seconds));
                tv_getCode.postDelayed(this, 1000l);
            }
        }
    };

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_bind_phone);
        ButterKnife.bind(this);
    }

    @Override
    protected void processLogic() {
        setTitleAndClick("更改绑定的手机号");
        initViews();
        // The presenter must be attached before any click can reach it, because every one of its
        // callbacks goes through the view reference.
        presenter = new BindPhonePresenter(this);
        presenter.attachView(this);
        EventBusUtils.register(this);
    }

    private void initViews() {

    }

    @OnClick({R.id.tv_ok, R.id.tv_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_ok:
                if (edt_phoneNumber.getText().toString().trim().isEmpty()) {
                    ToastUtils.showShort("请输入手机号码");
                    return;
                }
                if (edt_code.getText().toString().trim().isEmpty()) {
                    ToastUtils.showShort("请输入验证码");
                    return;
                }
                ToastUtils.showShort("输入的手机号码:" + edt_phoneNumber.getText().toString() + "\t输入的验证码:" + edt_code.getText().toString());
                // Dismissed by whichever of changeSuccess, codeStart, onEmpty or onError the
                // presenter calls.
                progressDialog.show();
                presenter.changePhone(AccountUtils.getUserToken(this), edt_phoneNumber.getText().toString(), edt_code.getText().toString());
                break;
            case R.id.tv_code:
                progressDialog.show();
                // The literal 3 is the code_type sent to the server.
                presenter.sendCode(edt_phoneNumber.getText().toString(), 3);
                break;
        }
    }

    @Override
    public void onReceiveEvent(EventBusUtils.EventMessage message) {
        super.onReceiveEvent(message);
        if (message.getCode() == 1000001) {
            initViews();
        }
    }

    @Override
    public void changeSuccess() {
        progressDialog.dismiss();
        // Only the phone field of the cached user changes, so other screens that read the account
        // cache see the new number.
        LoginBean user = AccountUtils.getUser(this, null);
        user.setUser_phone(edt_phoneNumber.getText().toString());
        AccountUtils.saveUserCache(this, user);
        finish();
    }

    @Override
    public void codeStart() {
        progressDialog.dismiss();
        tv_getCode.post(runnable);
    }

    @Override
    public void onEmpty() {
        progressDialog.dismiss();
    }

    @Override
    public void onError() {
        progressDialog.dismiss();
    }
}
