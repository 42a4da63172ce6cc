/*
 * Edits the user's withdrawal account by reusing the phone-binding layout. It hides the code
 * button and retitles the two inputs as real name and account. processLogic reworks the layout,
 * attaches a presenter and asks it for the stored account, which fills both inputs through
 * showData. Saving checks both fields and posts them. Each view callback closes the progress
 * dialog, and a successful save also closes the screen.
 */
package com.dorromex.meeting.ui.mine.setting;

import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorromex.meeting.R;
import com.dorromex.meeting.base.BaseActivity;
import com.dorromex.meeting.util.AccountUtils;
import com.dorromex.meeting.util.EventBusUtils;
import com.dorromex.meeting.util.utilcode.ToastUtils;

public class BindAlipayActivity extends BaseActivity implements BindAlipayContract.View {
    @BindView(R.id.tv_ok)
    TextView tv_ok;
    BindAlipayContract.Presenter presenter;
    /**
     * Bound to the layout's phone-number field, which this screen uses for the real name.
     */
    @BindView(R.id.edt_phoneNumber)
    EditText edt_realName;
    @BindView(R.id.tv_code)
    TextView tv_getCode;
    /**
     * Bound to the layout's code field, which this screen uses for the account.
     */
    @BindView(R.id.edt_code)
    EditText edt_alipayAccount;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_bind_phone);
        ButterKnife.bind(this);
    }

    @Override
    protected void processLogic() {
        setTitleAndClick("支付宝提现账户");
       // initViews runs before the presenter is created, so the inputs are already reworked when
       // the stored data comes back.
       initViews();
        presenter = new BindAlipayPresenter(this);
        presenter.attachView(this);
        EventBusUtils.register(this);
        getData();
    }

    private void initViews() {
        tv_getCode.setVisibility(View.GONE);
        edt_realName.setHint("请输入姓名");
        edt_alipayAccount.setHint("请输入支付宝账号");
        edt_alipayAccount.setInputType(InputType.TYPE_CLASS_TEXT);
        edt_realName.setInputType(InputType.TYPE_CLASS_TEXT);
        tv_ok.setText("保存");
    }

    @OnClick(R.id.tv_ok)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_ok:
                // Both inputs must be non-blank after trimming, but the untrimmed text is what
                // gets sent.
                if(edt_realName.getText().toString().trim().isEmpty()){
                    ToastUtils.showShort("请输入姓名");
                    return;
                }
                if(edt_alipayAccount.getText().toString().trim().isEmpty()){
                    ToastUtils.showShort("请输入支付宝账号");
                    return;
                }

                progressDialog.show();
                presenter.bindAlipay(AccountUtils.getUserToken(this),
                        edt_realName.getText().toString(),
                        edt_alipayAccount.getText().toString()
                );

                break;
        }
    }
    private void getData() {
        progressDialog.show();
        presenter.getData(AccountUtils.getUserToken(this));
    }
    @Override
    public void onReceiveEvent(EventBusUtils.EventMessage message) {
        super.onReceiveEvent(message);
        // Event code 1000001 reapplies the input setup; other codes get only the base handling.
        if(message.getCode() == 1000001){
            initViews();
        }
    }

    @Override
    public void onEmpty() {
        progressDialog.dismiss();
    }

    @Override
    public void onError() {
        progressDialog.dismiss();
    }

    @Override
    public void bindSuccess() {
        progressDialog.dismiss();
        finish();
    }

    /**
     * Overwrites both inputs with the stored name and card number; a null value leaves its input
     * empty.
     */
    @Override
    public void showData(BindAlipayBean bean) {

        progressDialog.dismiss();
        edt_realName.setText(bean.getUser_real_name());
        edt_alipayAccount.setText(bean.getCardno());
    }
}
