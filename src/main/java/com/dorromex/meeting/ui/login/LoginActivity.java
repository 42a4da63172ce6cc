/*
 * Login screen: it prefills the phone field from an optional extra and starts the location helper.
 * On the login tap it hands the trimmed phone, the stored lat and lng and the password to
 * LoginPresenter. A successful login arrives through login(bean), which caches the account and
 * chooses the next screen, while the other two labels open registration or password reset. Each
 * presenter callback dismisses the progress dialog shown at the login tap.
 */
package com.dorromex.meeting.ui.login;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorromex.meeting.MyApplication;
import com.dorromex.meeting.R;
import com.dorromex.meeting.base.BaseActivity;
import com.dorromex.meeting.ui.BDLoacationHelper;
import com.dorromex.meeting.ui.login.contract.LoginContract;
import com.dorromex.meeting.ui.login.presenter.LoginPresenter;
import com.dorromex.meeting.ui.main.MainActivity;
import com.dorromex.meeting.ui.useguide.UseGuideActivity;
import com.dorromex.meeting.util.AccountUtils;
import com.tencent.mmkv.MMKV;

public class LoginActivity extends BaseActivity implements LoginContract.View {

    @BindView(R.id.edt_userName)
    EditText edt_userName;
    @BindView(R.id.edt_pwd)
    EditText edt_pwd;

    LoginContract.Presenter presenter;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.layout_login);
        ButterKnife.bind(this);
    }

    @Override
    protected void processLogic() {
        phoneNumber = getIntent().getStringExtra("phoneNumber");
        if (phoneNumber != null) {
            edt_userName.setText(phoneNumber);
            // Puts the cursor after the prefilled number.
            edt_userName.setSelection(phoneNumber.length());
        }
        presenter = new LoginPresenter(this);
        presenter.attachView(this);
        // Started in processLogic, before any login tap, which reads lat and lng from MMKV.
        BDLoacationHelper.getInstance().start();
    }

    String phoneNumber;

    @OnClick({R.id.tv_register, R.id.tv_login, R.id.tv_forgetPwd})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_register:
                startActivity(new Intent(this, RegisterActivity.class));
                break;
            case R.id.tv_login:
                progressDialog.show();
                // Coordinates are read from MMKV's default store under the keys lat and lng; the
                // password is passed untrimmed, unlike the phone number.
                presenter.login(edt_userName.getText().toString().trim(), MMKV.defaultMMKV().decodeString("lat"),
                        MMKV.defaultMMKV().decodeString("lng"), edt_pwd.getText().toString());
                break;
            case R.id.tv_forgetPwd:
                startActivity(new Intent(this, ForgetPwdActivity.class));
                break;
        }
    }

    @Override
    public void login(LoginBean bean) {
        progressDialog.dismiss();
        // Saved before the branch below, which reads the user back through AccountUtils.getUser.
        AccountUtils.saveUserCache(this, bean);
        // TextUtils.isEmpty is true for both a missing and an empty value, so the guide opens
        // until never_use holds a non-empty string; if neither branch applies, the screen stays
        // open with the dialog dismissed.
        if (TextUtils.isEmpty(MMKV.defaultMMKV().decodeString("never_use"))) {
            gotoActivity(UseGuideActivity.class, true);
            finish();
        } else if (AccountUtils.getUser(this,null)!=null) {
            MyApplication.getInstance().exitAndJumpTo(MainActivity.class);
        }

    }

    @Override
    public void codeStart() {
        progressDialog.dismiss();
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
