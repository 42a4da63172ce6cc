/*
 * Screen for resetting a password with a phone verification code: it reads the type extra to pick
 * the title, creates a ForgetPwdPresenter and forwards the two button taps to it. The presenter
 * answers through the contract callbacks, and each callback dismisses the progress dialog that the
 * tap showed. codeStart also starts a once-per-second countdown on the get-code label, and login
 * reports success and calls exitAndJumpTo with LoginActivity. ButterKnife.bind must run in
 * loadViewLayout before processLogic or any tap touches a bound view.
 */
package com.dorromex.meeting.ui.login;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorromex.meeting.MyApplication;
import com.dorromex.meeting.R;
import com.dorromex.meeting.base.BaseActivity;
import com.dorromex.meeting.ui.login.contract.ForgetPwdContract;
import com.dorromex.meeting.ui.login.presenter.ForgetPwdPresenter;
import com.dorromex.meeting.util.Constants;
import com.dorromex.meeting.util.utilcode.TimeUtils;
import com.dorromex.meeting.util.utilcode.ToastUtils;

public class ForgetPwdActivity extends BaseActivity implements ForgetPwdContract.View {

    @BindView(R.id.edt_phoneNumber)
    EditText edt_userName;
    @BindView(R.id.edt_pwd)
    EditText edt_pwd;
    @BindView(R.id.edt_pwd2)
    EditText edt_pwd2;
    @BindView(R.id.edt_code)
    EditText edt_code;
    @BindView(R.id.tv_getCode)
    TextView tv_getCode;

    ForgetPwdContract.Presenter presenter;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.layout_forget_pwd);
        ButterKnife.bind(this);
    }

    @Override
    protected void processLogic() {
        // A missing extra yields 1; values other than 1 or 2 leave the title unset, while type is
        // still passed to post.
        type= getIntent().getIntExtra("type",1);
        switch (type){
            case 1:
                setTitleAndClick("忘记密码");
                break;
            case 2:
                setTitleAndClick("修改支付密码");
                break;
        }
        presenter = new ForgetPwdPresenter(this);
        presenter.attachView(this);


    }

    int type = 1;

    @OnClick({R.id.tv_getCode, R.id.tv_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_getCode:
                progressDialog.show();
                presenter.sendCode(edt_userName.getText().toString().trim(), 1);
                break;
            case R.id.tv_login:
                progressDialog.show();
                // Sends the phone, code and both password entries trimmed, plus type; this
                // activity does not compare the two passwords itself.
                presenter.post(edt_userName.getText().toString().trim(), edt_code.getText().toString().trim(),
                        edt_pwd.getText().toString().trim(), edt_pwd2.getText().toString().trim(),type);
                break;
        }
    }

    @Override
    public void login() {
        progressDialog.dismiss();
        ToastUtils.showShort("密码修改成功");
        MyApplication.getInstance().exitAndJumpTo(LoginActivity.class);
    }

    /**
     * Countdown state shared by runnable and codeStart; it is put back to CODE_TIME when it
     * reaches zero.
     */
    long seconds = Constants.CODE_TIME;

    Runnable runnable = new Runnable() {

        @Override
        public void run() {
            // Decrements before displaying, so the label first shows CODE_TIME-1: with CODE_TIME
            // at 60 it shows 59 down to 1, then resets on the sixtieth run.
            seconds--;
            // tv_getCode becomes null once the bindings are cleared, and returning without
            // reposting then stops the loop.
            if(tv_getCode==null){
                return;
            }
            if (seconds == 0) {
                // Also drops any other pending post of this runnable, such as one queued by a
                // second codeStart.
                tv_getCode.removeCallbacks(runnable);
                tv_getCode.setText("发送验证码");
                seconds = Constants.CODE_TIME;
                return;
            }
            tv_getCode.setText(TimeUtils.getDaoJiShi(seconds));
            tv_getCode.postDelayed(this, 1000);
        }
    };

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
