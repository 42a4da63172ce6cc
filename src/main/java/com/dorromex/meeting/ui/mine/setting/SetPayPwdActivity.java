/*
 * Lets a logged-in user set or change the payment password for the phone number cached in their
 * account. Clicks go to onViewClicked, which asks SetPwdPresenter either to send a code or to
 * submit the new password with type 2. The presenter answers through the SetPwdContract.View
 * callbacks, which close the progress dialog. A successful reset marks the cached user as having a
 * pay password, and codeStart starts the one-second countdown on the code button.
 */
package com.dorromex.meeting.ui.mine.setting;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorromex.meeting.R;
import com.dorromex.meeting.base.BaseActivity;
import com.dorromex.meeting.ui.login.LoginBean;
import com.dorromex.meeting.util.AccountUtils;
import com.dorromex.meeting.util.Constants;
import com.dorromex.meeting.util.utilcode.TimeUtils;

public class SetPayPwdActivity extends BaseActivity implements SetPwdContract.View {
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
    @BindView(R.id.ll_msg_code)
    LinearLayout ll_msg_code;
    String phone;
    String code;
    String old;
    String new1;
    String new2;
    long seconds = Constants.CODE_TIME;

    /**
     * Decrements before drawing, so with a CODE_TIME of 3 the button shows 2, then 1, then the
     * send label again, and seconds is back to 3. The null check stops the chain once unbind has
     * cleared tv_code.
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
        setContentView(R.layout.activity_set_paypwd);
        ButterKnife.bind(this);
    }

    @Override
    protected void processLogic() {
        phone = AccountUtils.getUser(this, null).getUser_phone();
        // Without a cached phone number there is nothing to send a code to, so the screen closes
        // before the presenter is created.
        if (phone == null){
            finish();
            return;
        }
        edt_phoneNumber.setText(phone);
        edt_phoneNumber.setEnabled(false);
        setTitleAndClick("支付密码修改");
        initViews();
        presenter = new SetPwdPresenter(this);
        // The presenter calls back through mView, so it must be attached before any click can
        // reach it.
        presenter.attachView(this);
    }

    private void initViews() {
        // The code row and the code button are made visible only when the cached flag is "1";
        // otherwise they keep the layout's visibility.
        if (AccountUtils.getUser(this,null).getIs_pay_pwd()!=null&&AccountUtils.getUser(this,null).getIs_pay_pwd().equals("1")){
            ll_msg_code.setVisibility(View.VISIBLE);
            tv_code.setVisibility(View.VISIBLE);
        }
    }

    private void changePwd() {
        code = edt_code.getText().toString();
        new1 = edt_pwd1.getText().toString();
        new2 = edt_pwd2.getText().toString();
        progressDialog.show();
        // Type 2 separates this request from SetPwdActivity, which sends 1. The dialog shown above
        // is dismissed by reset or onError.
        presenter.reset(phone, code, new1, new2, 2);
    }

    @OnClick({R.id.tv_code, R.id.tv_ok, R.id.btnLeft})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_code:
                presenter.sendCode(phone,2);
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
        LoginBean user = AccountUtils.getUser(this, null);
        // Caching the flag as "1" makes initViews show the code row on the next visit.
        user.setIs_pay_pwd("1");
        AccountUtils.saveUserCache(this,user);
        finish();
    }

    @Override
    public void codeStart() {
        progressDialog.dismiss();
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
