/*
 * Collects free-text feedback and submits it to the feedback endpoint. processLogic wires the back
 * button, a submit label and a live character counter. The submit click validates the text, stores
 * it in content and calls post(), which sends it together with the user's token. The server's info
 * message is shown whenever the reply parses, and the screen closes only on status 1.
 */
package com.dorromex.meeting.ui.mine.setting;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorromex.meeting.R;
import com.dorromex.meeting.base.BaseActivity;
import com.dorromex.meeting.net.OkGoRequest;
import com.dorromex.meeting.net.UrlUtils;
import com.dorromex.meeting.util.AccountUtils;
import com.dorromex.meeting.util.utilcode.ToastUtils;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 意见反馈
 */
public class HelpActivity extends BaseActivity {

    @BindView(R.id.edit_help)
    EditText edit_help;
    @BindView(R.id.tv_right)
    TextView tv_right;
    @BindView(R.id.tv_content_num)
    TextView tv_content_num;
    /**
     * Filled by the submit click just before post() runs, and read by post() when it builds the
     * request, so those two steps must stay in that order.
     */
    String content;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_help);
        // Binding must follow setContentView, because ButterKnife looks the annotated views up in
        // the inflated layout.
        ButterKnife.bind(this);
    }

    @Override
    protected void processLogic() {
        setTitleAndClick("意见反馈");
        btnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        tv_right.setText("提交");
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                content = edit_help.getText().toString();
                // Whitespace-only input, such as three spaces, trims to empty and is rejected
                // without a request.
                if (content == null || content.trim().isEmpty()) {
                    ToastUtils.showShort("您还没有填写任何建议呢~");
                    return;
                }
                // The limit counts the untrimmed text, spaces included, so 200 characters pass and
                // 201 fail.
                if (content.length()>200){
                    ToastUtils.showShort("最多填写200字哦");
                    return;
                }
                post();
            }
        });
        edit_help.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // The counter only reports length; for example, 12 characters shows "12/200". It
                // does not stop typing past 200, which the submit check catches instead.
                tv_content_num.setText(charSequence.length() + "/200");
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    private void post() {
        // Dismissed in onSuccess or onError below.
        progressDialog.show();
        HttpParams params = new HttpParams();
        params.put("token", AccountUtils.getUserToken(this));
        params.put("content", content);
        OkGoRequest.post(UrlUtils.post_feedback_update, this, params, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                progressDialog.dismiss();
                try {
                    // A body that is not JSON lands in the catch, which shows the network-error
                    // toast while the screen stays open.
                    JSONObject jsonObject = new JSONObject(response.body());
                    ToastUtils.showShort(jsonObject.optString("info"));
                    // Any other status leaves the screen open with the typed text, so the user can
                    // resubmit.
                    if (jsonObject.optInt("status") == 1) {
                        finish();
                    }
                } catch (JSONException e) {
                    ToastUtils.showShort("网络错误,请重试");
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
}
