/*
 * Lets the user enter a whole-number withdrawal amount and submits it in two steps. Tapping
 * tv_commit first posts token and amount to UrlUtils.Withdrawal; status 1 opens a pay-password
 * dialog, while -1 and 3 offer to set a pay password or bind an account. Confirming the password
 * passes token, amount and password to PostalPresenter, which answers through postalSuccess or
 * onError. Both dismiss the shared progressDialog, and success closes the screen with RESULT_OK.
 */
package com.dorromex.meeting.ui.mine.account.postal;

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
import com.dorromex.meeting.net.OkGoRequest;
import com.dorromex.meeting.net.UrlUtils;
import com.dorromex.meeting.ui.mine.setting.BindAlipayActivity;
import com.dorromex.meeting.ui.mine.setting.SetPayPwdActivity;
import com.dorromex.meeting.util.AccountUtils;
import com.dorromex.meeting.util.DialogUtils;
import com.dorromex.meeting.util.utilcode.ToastUtils;
import com.dorromex.meeting.widget.paydialog.DialogWidget;
import com.dorromex.meeting.widget.paydialog.PayPasswordView;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class PostalActivity extends BaseActivity implements PostalContract.View{

    @BindView(R.id.tv_right)
    TextView tv_right;
    @BindView(R.id.edt_num)
    EditText edt_num;
    @BindView(R.id.tv_num)
    TextView tv_num;
    PostalContract.Presenter presenter;
    String num = "";
    CharSequence pre = "1";

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_postal);
        // Must follow setContentView: it fills the @BindView fields and wires @OnClick through
        // PostalActivity_ViewBinding, which throws if an id is missing from the inflated layout.
        ButterKnife.bind(this);
    }

    @Override
    protected void processLogic() {
        setTitleAndClick("提现");
        tv_right.setText("提现记录");
        tv_right.setVisibility(View.VISIBLE);
        num = getIntent().getStringExtra("maxNum");
        // A null or empty "maxNum" extra shows a limit of 0. The figure is only displayed; nothing
        // here compares the typed amount with it.
        if (num != null && !num.isEmpty()){
            tv_num.setText("最多可提现" + num);
        }else {
            tv_num.setText("最多可提现" + "0");
        }
        edt_num.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String ss=s.toString();
                // A lone "0" or "." is cleared, so the text never starts with either; the clear
                // re-enters this listener with empty text.
                if(ss.length()==1){
                    if (ss.equals("0")||ss.equals(".")){
                        edt_num.setText("");
                        return;
                    }
                }
                // Only positive integers are allowed; drop the character just typed otherwise
                if (!Pattern.matches("^[1-9]\\d*",ss)){
                    // That nested call ends here; without the return, the start==0 branch would
                    // call substring(1, 0) on the empty text and throw.
                    if ("".equals(ss))
                        return;

                    // These branches remove the count characters put in at start (one character
                    // after a deletion). For example, "12a" with start 2 becomes "12".
                    if(start==0) {
                        // Math.max covers deletions: removing the "1" from "105" leaves "05" with
                        // start 0 and count 0, so one character is skipped and the field becomes
                        // "5".
                        edt_num.setText(ss.substring(start + Math.max(count, 1), s.length()));
                    }else if(start==s.length()-1){
                        edt_num.setText(ss.substring(0, start));
                    } else {
                        edt_num.setText(ss.substring(0, start) + ss.substring(start + Math.max(count, 1), s.length()));
                    }
                    edt_num.setSelection(start);
                }
            }
            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        edt_num.setSelection(edt_num.getText().toString().length());
        // The activity serves as the presenter's Context and, via attachView, as the view it
        // reports to; attachView must come before any postal call.
        presenter = new PostalPresenter(this);
        presenter.attachView(this);
    }

    @OnClick({R.id.tv_right, R.id.tv_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_right:
                startActivity(new Intent(this,PostalRecordActivity.class));
                break;
            case R.id.tv_commit:
                check();
                break;
        }
    }


    /**
     * Pre-check without a password: only status 1 leads to password entry. The progress dialog is
     * dismissed before parsing, so a JSONException only logs a stack trace.
     */
    private void check(){
        progressDialog.show();
        HttpParams params = new HttpParams();
        params.put("token", AccountUtils.getUserToken(this));
        params.put("apply_money", edt_num.getText().toString().trim());
        OkGoRequest.post(UrlUtils.Withdrawal, this, params, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                progressDialog.dismiss();
                try{
                    JSONObject jsonObject = new JSONObject(response.body());
                    int status = jsonObject.optInt("status");
                    switch (status){
                        case 1: //通过
                            // getPayPasswordView() runs before this assignment, but its callbacks
                            // use payPasswordDialog only after show(), when the field holds this
                            // new dialog. Each approved pre-check builds a fresh dialog.
                            payPasswordDialog = new DialogWidget(PostalActivity.this,getPayPasswordView());
                            payPasswordDialog.show();
                            break;
                        case -1: //未设支付密码
                            DialogUtils.showTrueChanelDialog(jsonObject.optString("info"), new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    startActivity(new Intent(PostalActivity.this,SetPayPwdActivity.class));
                                    DialogUtils.dismissAll();
                                }
                            }, PostalActivity.this);
                            break;
                        case 3: //未绑定提现账户
                            DialogUtils.showTrueChanelDialog(jsonObject.optString("info"), new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    startActivity(new Intent(PostalActivity.this,BindAlipayActivity.class));
                                    DialogUtils.dismissAll();
                                }
                            }, PostalActivity.this);
                            break;
                        default:
                            // optInt yields 0 when status is missing, so such replies, like any
                            // other unlisted status, just toast the info text.
                            ToastUtils.showShort(jsonObject.optString("info"));
                            break;
                    }
                }catch (JSONException e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                ToastUtils.showShort("网络错误,请重试");
                progressDialog.dismiss();
            }
        });
    }

    /**
     * Confirm closes the dialog, shows progress and sends token, the field's amount text and the
     * password to presenter.postal; cancel only closes the dialog, keeping the amount for another
     * try.
     */
    private View getPayPasswordView(){
        PayPasswordView payPasswordView = PayPasswordView.getInstance("",context,new PayPasswordView.OnPayListener(){
            @Override
            public void onSurePay(String password) {
                payPasswordDialog.dismiss();
                progressDialog.show();
                presenter.postal(AccountUtils.getUserToken(PostalActivity.this),
                        edt_num.getText().toString(),
                        password);
            }

            @Override
            public void onCancelPay() {
                payPasswordDialog.dismiss();

            }
        });
        return payPasswordView.getView();
    }

    private DialogWidget payPasswordDialog;

    @Override
    public void postalSuccess() {
        progressDialog.dismiss();
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onEmpty() {
        progressDialog.dismiss();
    }

    @Override
    public void onError() {
        // Called when the withdrawal reply's status isn't 1 or isn't JSON; PostalPresenter has
        // already toasted the reason, so only the progress dialog is closed.
        progressDialog.dismiss();
    }

}
