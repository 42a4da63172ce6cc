/*
 * Collects a service order: an amount chosen from fixed tags, start and end times, free text from
 * edit_need and edit_address, the checkbox state, and then a pay password. processLogic builds the
 * tags, preselects the one from the "position" extra and sets money from it; tag clicks then
 * update type and money. The appointment button checks the times and the amount and calls
 * getLimitInfo(3, money) on the presenter. The presenter answers through getLimitInfo(status),
 * which may open the password dialog, and confirming that dialog sends theSearch. finishView
 * returns to MainActivity and posts MessageEvent(2).
 */
package com.dorromex.meeting.ui.push;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.dorromex.meeting.R;
import com.dorromex.meeting.base.BaseActivity;
import com.dorromex.meeting.base.MessageEvent;
import com.dorromex.meeting.net.UrlUtils;
import com.dorromex.meeting.ui.WebViewActivity;
import com.dorromex.meeting.ui.main.MainActivity;
import com.dorromex.meeting.ui.mine.setting.SetPayPwdActivity;
import com.dorromex.meeting.util.FastClickUtil;
import com.dorromex.meeting.util.utilcode.TimeUtils;
import com.dorromex.meeting.util.utilcode.ToastUtils;
import com.dorromex.meeting.widget.TipsDialog;
import com.dorromex.meeting.widget.paydialog.DialogWidget;
import com.dorromex.meeting.widget.paydialog.PayPasswordView;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

public class ServiceActivity extends BaseActivity implements ServiceContract.View {

    @BindView(R.id.id_flowlayout)
    TagFlowLayout idFlowlayout;
    @BindView(R.id.layout_edit)
    LinearLayout layoutEdit;
    @BindView(R.id.edit_amount)
    EditText edit_amount;
    @BindView(R.id.edit_need)
    EditText edit_need;
    @BindView(R.id.tv_bengintime)
    TextView tv_bengintime;
    @BindView(R.id.tv_endtime)
    TextView tv_endtime;
    @BindView(R.id.edit_address)
    EditText edit_address;
    @BindView(R.id.checkbox)
    CheckBox checkbox;

    /**
     * Text of the last clicked tag. The submit handler reads edit_amount instead of money only
     * when this is 自定义.
     */
    String type = "";

    /**
     * Taken from the intent in processLogic and passed unchanged to theSearch; it is null if the
     * extra is absent.
     */
    String serve_type_id;
    String money;
    List<String> tagBeans;
    ServiceContract.Presenter presenter;
    /**
     * Built in getLimitInfo for status 1, and dismissed by either button of the password view it
     * wraps.
     */
    private DialogWidget payPasswordDialog;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_service);
        ButterKnife.bind(this);

        setTitleAndClick("找人服务");

        // The presenter gets this activity as its view, and its answers arrive through
        // getLimitInfo and finishView.
        presenter = new ServicePresenter(context);
        presenter.attachView(this);
    }

    @Override
    protected void processLogic() {
        serve_type_id = getIntent().getStringExtra("serve_type_id");
        // The default of 50 matches the first tag. Once the tags exist it is set to the tag the
        // "position" extra preselects, and after that it changes only when a tag is clicked.
        money = "50";

        tagBeans = new ArrayList<>();
        tagBeans.clear();
        tagBeans.add("50" + "元");
        tagBeans.add("100" + "元");
        tagBeans.add("200" + "元");
        tagBeans.add("400" + "元");
        tagBeans.add("500" + "元");
        tagBeans.add("1000" + "元");
        tagBeans.add("1500" + "元");

        LayoutInflater mInflater = LayoutInflater.from(this);

        TagAdapter<String> tagAdapter = new TagAdapter<String>(tagBeans) {
            @Override
            public View getView(FlowLayout parent, int position, String bean) {
                TextView tv = (TextView) mInflater.inflate(R.layout.tv_evaluation_tag,
                        idFlowlayout, false);
                tv.setText(tagBeans.get(position));
                return tv;
            }
        };
        idFlowlayout.setAdapter(tagAdapter);
        // position must be 0 to 6, the indexes of the seven tags, because tagBeans.get throws for
        // any other value. For example, position 2 selects "200元", and money becomes "200".
        int position = getIntent().getIntExtra("position", 0);
        tagAdapter.setSelectedList(position);
        money = tagBeans.get(position).replace("元", "");

        idFlowlayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {

            @Override
            public void onSelected(Set<Integer> selectPosSet) {

            }
        });


        idFlowlayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // The list is refilled with the bare amounts, so the value read below has no 元 and
                // goes straight into money. For example, clicking the fourth tag sets money to
                // "400".
                tagBeans.clear();
                tagBeans.add("50");
                tagBeans.add("100");
                tagBeans.add("200");
                tagBeans.add("400");
                tagBeans.add("500");
                tagBeans.add("1000");
                tagBeans.add("1500");

                type = tagBeans.get(position);
                if (type.equals("自定义")) {
                    layoutEdit.setVisibility(View.VISIBLE);
                } else {
                    layoutEdit.setVisibility(View.GONE);
                    money = tagBeans.get(position);
                }
                return false;
            }
        });

    }

    @OnClick({R.id.layout_bengintime, R.id.layout_endtime, R.id.tv_appointment,R.id.tv_agreement})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_bengintime:
                hideSoftKeyboard(edit_amount);
                // The chosen time is written into tv_bengintime through TimeUtils.date2String;
                // setRangDate makes the range start at the current moment.
                TimePickerView pickerView = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        tv_bengintime.setText(TimeUtils.date2String(date));
                    }
                }).setType(new boolean[]{true, true, true, true, true, false})
                        .setContentSize(14)
                        .setSubCalSize(14)
                        .setRangDate(Calendar.getInstance(), null)
                        .setSubmitColor(Color.parseColor("#55347b"))//确定按钮文字颜色
                        .setCancelColor(Color.parseColor("#55347b"))//取消按钮文字颜色
                        .build();
                // The picker opens on the current moment.
                pickerView.setDate(Calendar.getInstance());
                pickerView.show();
                break;
            case R.id.layout_endtime:
                hideSoftKeyboard(edit_amount);
                TimePickerView pickerView2 = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        tv_endtime.setText(TimeUtils.date2String(date));
                    }
                }).setType(new boolean[]{true, true, true, true, true, false})
                        .setContentSize(14)
                        .setSubCalSize(14)
                        .setRangDate(Calendar.getInstance(), null)
                        .setSubmitColor(Color.parseColor("#55347b"))//确定按钮文字颜色
                        .setCancelColor(Color.parseColor("#55347b"))//取消按钮文字颜色
                        .build();
                pickerView2.setDate(Calendar.getInstance());
                pickerView2.show();
                break;

            case R.id.tv_agreement:
                if (FastClickUtil.isFastDoubleClick()) return;

                Intent intent = new Intent(ServiceActivity.this,WebViewActivity.class);
                intent.putExtra("url2",UrlUtils.service_agreement);
                intent.putExtra("title","服务协议");
                startActivity(intent);
                break;
            case R.id.tv_appointment:
                if (FastClickUtil.isFastDoubleClick()) return;
                hideSoftKeyboard(edit_amount);
                // The checks run in order: start time, end time, amount. The first failure shows
                // its message and stops, so no request is made.
                if (TextUtils.isEmpty(tv_bengintime.getText().toString().trim())) {
                    ToastUtils.showShort("请选择开始时间");
                    return;
                }
                if (TextUtils.isEmpty(tv_endtime.getText().toString().trim())) {
                    ToastUtils.showShort("请选择结束时间");
                    return;
                }
                if (type.equals("自定义")) {
                    money = edit_amount.getText().toString().trim();
                }
                if (TextUtils.isEmpty(money)) {
                    ToastUtils.showShort("请选择订金");
                    return;
                }
                // This only asks for the payment state. The order itself is sent later from the
                // password dialog, through getLimitInfo(status) and onSurePay.
                presenter.getLimitInfo(3, money);

                break;
        }
    }


    @Override
    public void finishView() {
        startActivity(new Intent(this, MainActivity.class));
        // Posted on the default EventBus after MainActivity is started, for whichever subscribers
        // handle code 2.
        MessageEvent messageEvent = new MessageEvent(2);
        EventBus.getDefault().post(messageEvent);
        finish();
    }

    @Override
    public void onEmpty() {

    }

    @Override
    public void onError() {

    }


    @Override
    public void getLimitInfo(int status) {
        // Status 1 opens the pay password dialog, 2 shows TipsDialog, and -1 sends the user to set
        // a pay password; any other value does nothing.
        switch (status) {
            case 1:
                // getPayPasswordView runs before payPasswordDialog is assigned. Its listeners fire
                // only on user input, by which time the field holds this dialog.
                payPasswordDialog = new DialogWidget(this, getPayPasswordView());
                payPasswordDialog.show();
                break;
            case 2:
                new TipsDialog(this).show();
                break;
            case -1:
                //用户没有设置支付密码，跳转至支付密码设置界面
                ToastUtils.showShort("请设置支付密码");
                startActivity(new Intent(this, SetPayPwdActivity.class));
                break;
        }
    }

    private View getPayPasswordView() {
        PayPasswordView payPasswordView = PayPasswordView.getInstance("", context, new PayPasswordView.OnPayListener() {
            @Override
            public void onSurePay(String password) {
                // Closes the dialog, then sends the order with the field values as they are at
                // confirm time, the chosen money, the checkbox state and the typed password.
                payPasswordDialog.dismiss();
                //提交支付请求
                presenter.theSearch(serve_type_id, money, tv_bengintime.getText().toString(), tv_endtime.getText().toString(), 1,checkbox.isChecked(), password, edit_need.getText().toString().trim(), edit_address.getText().toString().trim());
            }

            @Override
            public void onCancelPay() {
                payPasswordDialog.dismiss();
            }
        });
        return payPasswordView.getView();
    }
}
