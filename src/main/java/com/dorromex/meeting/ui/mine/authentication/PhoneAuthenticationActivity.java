package com.dorromex.meeting.ui.mine.authentication;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorromex.meeting.R;
import com.dorromex.meeting.base.BaseActivity;

public class PhoneAuthenticationActivity extends BaseActivity {
    @BindView(R.id.edt_phoneNumber)
    EditText edt_phoneNumber;
    @BindView(R.id.edt_code)
    EditText edt_code;
    @BindView(R.id.tv_getCode)
    TextView tv_getCode;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.layout_phone_authentication);
        // Must follow setContentView, since binding looks the ids up in the content view just set.
        ButterKnife.bind(this);
    }

    @Override
    protected void processLogic() {
        setTitleAndClick("手机认证");
    }

    /**
     * Both ids go to one handler and are told apart by view id.
     */
    @OnClick({R.id.tv_getCode, R.id.tv_bind})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_getCode:
                break;
            case R.id.tv_bind:
                break;
        }
    }
}
