/*
 * Registration screen: the user enters a username, a verification code and a password, and each
 * action goes through a KjRegisterPresenter that reports back through the KjRegisterContract.View
 * callbacks. A TextWatcher strips spaces from the username and reverts any edit that
 * RegexUtils.isUsername rejects. Requesting a code or registering shows progressDialog, and each
 * callback dismisses it. codeStart also starts a one-second countdown on the code button, and
 * Login opens LoginActivity with the username and finishes this screen.
 */
package com.dorromex.meeting.ui.login;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorromex.meeting.R;
import com.dorromex.meeting.base.BaseActivity;
import com.dorromex.meeting.net.UrlUtils;
import com.dorromex.meeting.ui.WebViewActivity;
import com.dorromex.meeting.ui.login.contract.KjRegisterContract;
import com.dorromex.meeting.ui.login.presenter.KjRegisterPresenter;
import com.dorromex.meeting.util.Constants;
import com.dorromex.meeting.util.RegexUtils;
import com.dorromex.meeting.util.utilcode.TimeUtils;
import com.dorromex.meeting.util.utilcode.ToastUtils;

public class RegisterActivity extends BaseActivity implements KjRegisterContract.View {
    @BindView(R.id.edt_userName)
    EditText edt_userName;
    @BindView(R.id.edt_pwd)
    EditText edt_pwd;
    @BindView(R.id.edt_code)
    EditText edt_code;
    @BindView(R.id.tv_getCode)
    TextView tv_getCode;//获取验证码
    @BindView(R.id.tv_agreement)
    TextView tv_Agreement;//注册协议

    /**
     * Created and attached in processLogic; results come back through Login, codeStart, onEmpty
     * and onError.
     */
    KjRegisterContract.Presenter presenter;
    /**
     * Last username text the watcher accepted, used to undo a rejected edit.
     */
    String preString = "";//上一个文字

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.layout_register);
        ButterKnife.bind(this);
    }

    @Override
    protected void processLogic() {
        setTitle("");
        // The presenter receives this view both in its constructor and through attachView.
        presenter = new KjRegisterPresenter(this);
        presenter.attachView(this);
        initViews();
    }


    private void initViews() {
        edt_userName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                // Captured only from accepted (or empty) text, so the watcher's own setText of a
                // rejected text leaves it holding the last accepted text.
                String text = edt_userName.getText().toString();
                if (text.isEmpty() || RegexUtils.isUsername(text)) {
                    preString = text;
                }
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // An empty field is always allowed through, so the user can clear the username.
                if (edt_userName.getText().toString().isEmpty()) {
                    return;
                }

                if (charSequence.toString().contains(" ")) {
                    // setText runs this watcher again with the spaces removed, which then goes
                    // through the username check.
                    edt_userName.setText(charSequence.toString().replace(" ", ""));
                    //setSelection：移动光标到指定位置
                    edt_userName.setSelection(start);
                    return;
                }

                // A rejected edit is replaced by preString: if "ab" was accepted and typing
                // another character makes isUsername fail, the field goes back to "ab". That
                // setText re-enters the watcher with the accepted text, which passes and changes
                // nothing.
                if (!RegexUtils.isUsername(charSequence)) {
                    edt_userName.setText(preString);
                    edt_userName.setSelection(start);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @OnClick({R.id.tv_login, R.id.tv_getCode, R.id.btnLeft, R.id.tv_agreement})
    public void onViewClicked(View view) {
        // All four clickable views share this handler, and the switch picks the action by view id.
        switch (view.getId()) {
            case R.id.tv_getCode:
                progressDialog.show();
                // The username is trimmed before a code is requested; each presenter callback
                // below dismisses the dialog shown here.
                presenter.sendCode(edt_userName.getText().toString().trim(), 0);
                break;
            case R.id.btnLeft:
                hideSoftKeyboard(edt_userName);
                onBackPressed();
                break;
            case R.id.tv_login:
                progressDialog.show();
                presenter.register(edt_userName.getText().toString(), edt_code.getText().toString(), edt_pwd.getText().toString());
                break;
            case R.id.tv_agreement:
                // Opens the agreement page in WebViewActivity, passing its address under the url2
                // extra along with the page title.
                Intent intent=new Intent(RegisterActivity.this, WebViewActivity.class);
                intent.putExtra("url2",  UrlUtils.user_agreement);
                intent.putExtra("title", "注册协议");
                startActivity(intent);
                break;
        }
    }

    /**
     * Seconds left on the code countdown; reset to Constants.CODE_TIME when it reaches zero.
     */
    long seconds = Constants.CODE_TIME;//验证码秒数
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            seconds -= 1;
            // tv_getCode is nulled when the bindings are cleared, so a tick after that ends the
            // chain instead of touching the view.
            if (tv_getCode == null) {
                return;
            }

            if (seconds == 0) {
                // Removes any pending post of this runnable before the label is restored.
                tv_getCode.removeCallbacks(this);
                tv_getCode.setText("发送验证码");
                seconds = Constants.CODE_TIME;
                return;
            }
            tv_getCode.setText(TimeUtils.getDaoJiShi(seconds));
            // Each tick schedules the next one a second later through the button.
            tv_getCode.postDelayed(this, 1000);
        }
    };


    @Override
    public void Login() {
        progressDialog.dismiss();
        ToastUtils.showShort("注册成功");
        Intent intent = new Intent(RegisterActivity.this, LoginActivity.class);
        // The trimmed username is passed to the login screen under the phoneNumber extra.
        intent.putExtra("phoneNumber", edt_userName.getText().toString().trim());
        startActivity(intent);
        finish();
    }

    @Override
    public void codeStart() {
        progressDialog.dismiss();
        // post runs the first tick on the main thread right away, and later ticks follow at
        // one-second delays.
        tv_getCode.post(runnable);
    }

    /**
     * Both failure callbacks only close the dialog, and no message is shown here.
     */
    @Override
    public void onEmpty() {
        progressDialog.dismiss();

    }

    @Override
    public void onError() {
        progressDialog.dismiss();
    }
}
