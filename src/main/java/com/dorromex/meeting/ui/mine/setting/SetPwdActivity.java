/*
 * Lets a logged-in user change the login password for the phone number cached in their account,
 * after requesting a verification code. It mirrors SetPayPwdActivity but sends type 1 to
 * SetPwdPresenter. On success it simply closes, without touching the cached user.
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
import com.dorromex.meeting.util.AccountUtils;
import com.dorromex.meeting.util.Constants;
import com.dorromex.meeting.util.utilcode.TimeUtils;

public class SetPwdActivity extends BaseActivity implements SetPwdContract.View {

    @BindView(R.id.tv_code)
    TextView tv_code;
    @BindView(R.id.edt_phoneNumber)
    EditText edt_phoneNumber;
    @BindView(R.id.edt_pwd1)
    EditText edt_pwd1;
    @BindView(R.id.edt_pwd2)
    EditText edt_pwd2;
    @BindView(R.id.edt_code)
    EditText edt_code;
    String phone;
    String code;
    String old;
    String new1;
    String new2;
    long seconds = Constants.CODE_TIME;

    /**
     * The same countdown as the pay screen: decrement, then either redraw and repost one second
     * later or, at 0, restore the send label and reset seconds to CODE_TIME. It stops silently
     * once tv_code has been unbound.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            seconds--;
            if (tv_code == null) return;
            if (seconds == 0) {
                tv_code.removeCallbacks(runnable);
                tv_code.setText("发送验证码");
                seconds = Constants.CODE_TIME;
            } else {
                tv_code.setText(TimeUtils.getDaoJiShi(seconds));
                tv_code.postDelayed(this, 1000);
            }
        }
    };
    SetPwdContract.Presenter presenter;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_setpwd);
        ButterKnife.bind(this);
    }

    @Override
    protected void processLogic() {
        setTitleAndClick("密码修改");
        phone = AccountUtils.getUser(this, null).getUser_phone();
        // The title is set first here, but a missing cached phone still closes the screen before
        // the presenter exists.
        if (phone == null){
            finish();
            return;
        }
        edt_phoneNumber.setText(phone);
        edt_phoneNumber.setEnabled(false);
        initViews();
        presenter = new SetPwdPresenter(this);
        presenter.attachView(this);
    }

    /**
     * Empty, so the code row keeps whatever visibility the layout gives it.
     */
    private void initViews() {
    }

    private void changePwd() {
        code = edt_code.getText().toString();
        new1 = edt_pwd1.getText().toString();
        new2 = edt_pwd2.getText().toString();
        progressDialog.show();
        // Type 1 marks a login-password change; SetPayPwdActivity sends 2 for the same request.
        // The dialog is closed by reset or onError.
        presenter.reset(phone, code, new1, new2, 1);
    }

    @OnClick({R.id.tv_code, R.id.tv_ok, R.id.btnLeft})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_code:
                // codeType 1 matches the type that changePwd sends.
                presenter.sendCode(phone,1);
                break;
            case R.id.tv_ok:
                changePwd();
                break;
            case R.id.btnLeft:
                onBackPressed();
                break;
        }
    }

    @Override
    public void reset() {
        progressDialog.dismiss();
        finish();
    }

    @Override
    public void codeStart() {
        progressDialog.dismiss();
        // post runs the first tick on the UI thread right away, so the button starts counting at
        // once.
        tv_code.post(runnable);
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
