/*
 * Drives phone verification through a BindPhonePresenter attached in processLogic. Both buttons
 * show the progress dialog and hand the trimmed input to the presenter, which answers through the
 * view callbacks below. codeStart starts a one-second countdown on the code button, and onEmpty
 * and onError only hide the dialog.
 */
package com.dorromex.meeting.ui.mine.authentication;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorromex.meeting.R;
import com.dorromex.meeting.base.BaseActivity;
import com.dorromex.meeting.ui.mine.setting.BindPhoneContract;
import com.dorromex.meeting.ui.mine.setting.BindPhonePresenter;
import com.dorromex.meeting.util.AccountUtils;
import com.dorromex.meeting.util.Constants;
import com.dorromex.meeting.util.utilcode.TimeUtils;

/**
 * Verifies a phone with a code sent to it (code_type 3) and editPhone, as BindPhoneActivity does;
 * on success the screen returns RESULT_OK so the overview reloads.
 */
public class PhoneAuthenticationActivity extends BaseActivity implements BindPhoneContract.View {
    @BindView(R.id.edt_phoneNumber)
    EditText edt_phoneNumber;
    @BindView(R.id.edt_code)
    EditText edt_code;
    @BindView(R.id.tv_getCode)
    TextView tv_getCode;
    BindPhoneContract.Presenter presenter;
    /**
     * Seconds left in the countdown; it is reset to CODE_TIME on reaching zero, so the next code
     * request starts a full countdown.
     */
    long seconds = Constants.CODE_TIME;
    /**
     * Counts down on tv_getCode once a code is sent; the button is enabled again at zero.
     */
    Runnable countdown = new Runnable() {
        @Override
        public void run() {
            // Stops ticking once the button field has been cleared by unbinding, since there is no
            // view left to update or post to.
            if (tv_getCode == null) {
                return;
            }
            // Decrements before displaying, so starting from 3 the button shows 2, then 1, then is
            // re-enabled with its label about three seconds after the send.
            seconds--;
            // The button stays disabled on every nonzero tick, which blocks a second request while
            // a countdown runs.
            tv_getCode.setEnabled(seconds == 0);
            tv_getCode.setText(seconds == 0 ? "获取验证码" : TimeUtils.getDaoJiShi(seconds));
            if (seconds == 0) {
                seconds = Constants.CODE_TIME;
            } else {
                tv_getCode.postDelayed(this, 1000);
            }
        }
    };

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.layout_phone_authentication);
        ButterKnife.bind(this);
    }

    @Override
    protected void processLogic() {
        setTitleAndClick("手机认证");
        presenter = new BindPhonePresenter(this);
        presenter.attachView(this);
    }

    @OnClick({R.id.tv_getCode, R.id.tv_bind})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_getCode:
                progressDialog.show();
                // The phone number is sent with code type 3; the countdown starts only when the
                // presenter calls codeStart.
                presenter.sendCode(edt_phoneNumber.getText().toString().trim(), 3);
                break;
            case R.id.tv_bind:
                progressDialog.show();
                // Sends the token, the number and the entered code together; the presenter reports
                // the result through changeSuccess, onEmpty or onError.
                presenter.changePhone(AccountUtils.getUserToken(this), edt_phoneNumber.getText().toString().trim(),
                        edt_code.getText().toString().trim());
                break;
        }
    }

    @Override
    public void changeSuccess() {
        progressDialog.dismiss();
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void codeStart() {
        progressDialog.dismiss();
        tv_getCode.post(countdown);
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
