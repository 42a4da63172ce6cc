/*
 * Shows the recharge amounts fetched from the server as selectable tags and opens the payment
 * screen for the chosen one. processLogic shows the progress dialog and starts getData. On success
 * the list goes into beans, and initType builds the tags, preselects the one from the "position"
 * extra and wires the buttons; any failure closes the screen. tv_sure packs the selected tag's
 * good id and price into a PayBean for PayActivity under request code 1001, and onActivityResult
 * shows a toast when that returns RESULT_OK. While edt_num is typed in, it is filtered to positive
 * whole numbers.
 */
package com.dorromex.meeting.ui.push;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorromex.meeting.R;
import com.dorromex.meeting.base.BaseActivity;
import com.dorromex.meeting.net.JsonCallback;
import com.dorromex.meeting.net.LazyResponse;
import com.dorromex.meeting.net.OkGoRequest;
import com.dorromex.meeting.net.UrlUtils;
import com.dorromex.meeting.ui.WebViewActivity;
import com.dorromex.meeting.ui.pay.PayActivity;
import com.dorromex.meeting.ui.pay.PayBean;
import com.dorromex.meeting.util.AccountUtils;
import com.dorromex.meeting.util.FastClickUtil;
import com.dorromex.meeting.util.utilcode.ScreenUtils;
import com.dorromex.meeting.util.utilcode.SizeUtils;
import com.dorromex.meeting.util.utilcode.ToastUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

public class RechargeActivity extends BaseActivity {

    @BindView(R.id.id_flowlayout)
    TagFlowLayout idFlowlayout;
    @BindView(R.id.layout_edit)
    LinearLayout layoutEdit;
    @BindView(R.id.edt_num)
    EditText edt_num;
    @BindView(R.id.tv_sure)
    TextView tv_sure;
    @BindView(R.id.tv_agreement)
    TextView tv_agreement;
    /**
     * Set only by a successful getData. The adapter and the tv_sure handler index into it, so it
     * is null until then.
     */
    ArrayList<RechargeBean> beans;
    MyTagAdapter adapter;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_recharge);
        ButterKnife.bind(this);

        setTitleAndClick("充值");
    }

    @Override
    protected void processLogic() {
        // Both getData callbacks dismiss it, so it stays up until the amount request ends either
        // way.
        progressDialog.show();

        getData();

        edt_num.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String temp = s.toString();
                // A lone "0" or "." is cleared outright rather than trimmed. Setting "" re-enters
                // this method, which then does nothing, because empty text skips both checks.
                if (temp.length() == 1&&(temp.equals("0")||temp.equals("."))){
                    edt_num.setText("");
                    return;
                }
                // 只允许不以0开头的整数，删除刚输入的非法字符
                if ((!Pattern.matches("^[1-9]\\d*", temp))&&!temp.isEmpty()){
                    // start is where the edit began. The count characters put in there are removed
                    // (one character after a deletion), e.g. typing "a" into "123" at index 2 gives
                    // "12a3", start 2, and the result is "123"; pasting "ab" there gives "123" too.
                    if (start==0){
                        temp = temp.substring(start + Math.max(count, 1), temp.length());
                    } else if (start == temp.length() - 1) {
                        temp = temp.substring(0,start);
                    }else {
                        temp = temp.substring(0, start) + temp.substring(start + Math.max(count, 1), temp.length());
                    }
                    // setText calls onTextChanged again with the new text as one replacement at
                    // index 0. If that text still fails the pattern, the pass empties it, so the
                    // repeats end on matching or empty text. For example, deleting the 1 of "1005"
                    // leaves "005", which is trimmed to "05" and then to "".
                    edt_num.setText(temp);
                    // Puts the cursor back where the removed characters were. start is always within
                    // the shortened text.
                    edt_num.setSelection(start);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }


    private void initType() {
        // getView also reads beans.size() to style the last tag, so the adapter and beans must be
        // the same list.
        adapter = new MyTagAdapter(beans);
        idFlowlayout.setAdapter(adapter);
        adapter.setSelectedList(getIntent().getIntExtra("position", 0));
        idFlowlayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Any tag click hides the layout_edit row.
                layoutEdit.setVisibility(View.GONE);
                return false;
            }
        });
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent1 = new Intent(RechargeActivity.this, PayActivity.class);
                PayBean bean = new PayBean();
                Set<Integer> selectedList = idFlowlayout.getSelectedList();
                // Each selected index overwrites the same bean, so with several selected the last
                // one iterated wins. With none selected the loop never runs, and the bean goes out
                // without its type, good id or amount set.
                for (int i : selectedList) {
                    bean.setType("2");
                    bean.setGood_id(beans.get(i).getGood_id());
                    bean.setOrder_amount(beans.get(i).getGood_price());
                }
                Bundle bundle = new Bundle();
                bundle.putSerializable("bean", bean);
                intent1.putExtras(bundle);
                // 1001 is the request code onActivityResult checks.
                startActivityForResult(intent1, 1001);
            }
        });

        tv_agreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps for which FastClickUtil.isFastDoubleClick reports true are ignored.
                if (FastClickUtil.isFastDoubleClick()) return;

                Intent intent = new Intent(RechargeActivity.this,WebViewActivity.class);
                intent.putExtra("url2",UrlUtils.charging_protocol);
                intent.putExtra("title","充值协议");
                startActivity(intent);
            }
        });

        // Repeats the selection from the "position" extra (the first tag when it is absent), so
        // the caller's amount is the one tv_sure pays for.
        adapter.setSelectedList(getIntent().getIntExtra("position", 0));
    }

    private class MyTagAdapter extends TagAdapter<RechargeBean> {

        public MyTagAdapter(List<RechargeBean> datas) {
            super(datas);
        }

        @Override
        public View getView(FlowLayout parent, int position, RechargeBean bean) {
            RadioButton tv = (RadioButton) getLayoutInflater().inflate(R.layout.tv_evaluation_tag,
                    idFlowlayout, false);
            // Width is half the screen less 75dp. For example, a 1080px screen at density 3 gives
            // (1080 - 225) / 2 = 427px per tag.
            tv.setWidth((ScreenUtils.getScreenWidth() - SizeUtils.dp2px(75)) / 2);
            tv.setHeight(SizeUtils.dp2px(35));
            // The last bean's price is shown grey and without the 元 suffix; every other tag reads
            // price plus 元.
            if (position==beans.size()-1){
                tv.setText(bean.getGood_price());
                tv.setTextColor(Color.parseColor("#666666"));
            }else {
                tv.setText(bean.getGood_price() + "元");
            }
            return tv;
        }
    }

    private void getData() {
        HttpParams httpParams = new HttpParams();
        httpParams.put("token", AccountUtils.getUserToken(this));
        OkGoRequest.post(UrlUtils.getRechargeAmount, this, httpParams, new JsonCallback<LazyResponse<ArrayList<RechargeBean>>>() {
            @Override
            public void onError(Response<LazyResponse<ArrayList<RechargeBean>>> response) {
                super.onError(response);
                progressDialog.dismiss();
                ToastUtils.showShort("网络连接错误 请重试");
                // A failed request closes the screen, since without beans there is nothing to show
                // or pay for.
                finish();
            }

            @Override
            public void onSuccess(Response<LazyResponse<ArrayList<RechargeBean>>> response) {
                super.onSuccess(response);
                progressDialog.dismiss();
                if (response.body() == null || response.body().getData() == null) {
                    ToastUtils.showShort("网络连接错误 请重试");
                    finish();
                } else {
                    // beans must be set before initType, which builds the adapter from it.
                    beans = response.body().getData();
                    initType();
                }

            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode){
            case 1001:
                // Other result codes and other request codes pass without any message.
                if (resultCode==RESULT_OK){
                    ToastUtils.showShort("充值成功");
                }
                break;
        }
    }

}
