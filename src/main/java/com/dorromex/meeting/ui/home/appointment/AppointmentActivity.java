/*
 * Shows a task's booking details, lets the user pick a deposit and a time range, and submits the
 * booking after a pay-password check. loadViewLayout binds the views and creates the presenter,
 * and processLogic asks it for the details of the intent's task_id. The presenter answers through
 * showAppointment, which stores the bean and builds the deposit tags. Tapping tv_appointment posts
 * a pre-check whose status goes to getLimitInfo, which may open the password dialog. Confirming a
 * password calls presenter.theSearch, and its success comes back as finishView. type, money and
 * appointmentBean are shared between these callbacks.
 */
package com.dorromex.meeting.ui.home.appointment;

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
import com.dorromex.meeting.net.OkGoRequest;
import com.dorromex.meeting.net.UrlUtils;
import com.dorromex.meeting.ui.WebViewActivity;
import com.dorromex.meeting.ui.main.MainActivity;
import com.dorromex.meeting.ui.mine.setting.SetPayPwdActivity;
import com.dorromex.meeting.util.AccountUtils;
import com.dorromex.meeting.util.FastClickUtil;
import com.dorromex.meeting.util.XImage;
import com.dorromex.meeting.util.utilcode.TimeUtils;
import com.dorromex.meeting.util.utilcode.ToastUtils;
import com.dorromex.meeting.widget.CircleImageView;
import com.dorromex.meeting.widget.TipsDialog;
import com.dorromex.meeting.widget.paydialog.DialogWidget;
import com.dorromex.meeting.widget.paydialog.PayPasswordView;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.tencent.mmkv.MMKV;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class AppointmentActivity extends BaseActivity implements AppointmentContract.View {

    @BindView(R.id.id_flowlayout)
    TagFlowLayout idFlowlayout;
    @BindView(R.id.layout_edit)
    LinearLayout layoutEdit;
    @BindView(R.id.tv_appointment)
    TextView tv_appointment;
    @BindView(R.id.headerimg) CircleImageView headerimg;
    @BindView(R.id.tv_username) TextView tv_username;
    @BindView(R.id.tv_age) TextView tv_age;
    @BindView(R.id.tv_type) TextView tv_type;
    @BindView(R.id.tv_content) TextView tv_content;
    @BindView(R.id.tv_location) TextView tv_location;
    @BindView(R.id.tv_address) TextView tv_address;
    @BindView(R.id.tv_service_type) TextView tv_service_type;
    @BindView(R.id.tv_agreement) TextView tv_agreement;
    @BindView(R.id.tv_bengintime) TextView tv_bengintime;
    @BindView(R.id.tv_endtime) TextView tv_endtime;
    @BindView(R.id.edit_amount) EditText edit_amount;
    @BindView(R.id.checkbox) CheckBox checkbox;
    @BindView(R.id.edit_need) EditText edit_need;
    @BindView(R.id.edit_address) EditText edit_address;

    /**
     * Text of the last clicked tag. It stays empty until a tag is clicked, so the custom-amount
     * branch on submit is skipped until then.
     */
    String type="";//当前选中的标签
    List<String> tagBeans;
    AppointmentContract.Presenter presenter;
    AppointmentBean appointmentBean;

    /**
     * Deposit sent by both the pre-check and theSearch. A price tag click sets it to that goods
     * price, and a submit with the "自定义" tag selected sets it from edit_amount.
     */
    String money;
    /**
     * Built on the first status-1 result and reused for later ones, so its listener always refers
     * to this field's single dialog.
     */
    private DialogWidget payPasswordDialog;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_appointment);
        // Binding must follow setContentView, since the bound views are looked up in the layout
        // that call installs.
        ButterKnife.bind(this);
        setTitleAndClick("约Ta");

        presenter = new AppointmentPresenter(this);
        // The presenter's network callbacks call back through the view given here; without
        // attachView they would have no view to reach.
        presenter.attachView(this);
    }

    @Override
    protected void processLogic() {
        // The same task_id extra is read again when the pre-check is built, so both requests name
        // the same task.
        presenter.appointment(getIntent().getStringExtra("task_id"));

        tv_appointment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A custom amount is read only at submit time, so edits made after tapping the tag
                // are included. For a price tag, money was already set in the tag click handler.
                if (type.equals("自定义")){
                    money=edit_amount.getText().toString().trim();
                }

                HttpParams params=new HttpParams();
                params.put("token",AccountUtils.getUserToken(context));
                // The pre-check always sends type 3, while the password step later calls theSearch
                // with type 2.
                params.put("type",3);
                // The checkbox maps to sign 1 when checked and 0 otherwise, the same mapping the
                // presenter uses for theSearch.
                if (checkbox.isChecked()){
                    params.put("sign",1);
                }else {
                    params.put("sign",0);
                }
                params.put("task_id",getIntent().getStringExtra("task_id"));
                params.put("lat", MMKV.defaultMMKV().decodeString("lat"));
                params.put("lng", MMKV.defaultMMKV().decodeString("lng"));
                params.put("money",money);
                OkGoRequest.post(UrlUtils.immediately, context, params, new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject object=new JSONObject(response.body());
                            // Status 0 only shows the server's info text. Any other status is
                            // passed to getLimitInfo, and a body that is not valid JSON is only
                            // logged.
                            if (object.optInt("status")==0){
                                ToastUtils.showShort(object.optString("info"));
                            }else {
                                getLimitInfo(object.optInt("status"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });

        tv_agreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeated quick taps are dropped here, so a burst of taps opens the agreement
                // page only once.
                if (FastClickUtil.isFastDoubleClick()) {
                    return;
                }else {
                    Intent intent = new Intent(AppointmentActivity.this, WebViewActivity.class);
                    intent.putExtra("url2", UrlUtils.service_agreement);
                    intent.putExtra("title", "服务协议");
                    startActivity(intent);
                }
            }
        });
    }



    /**
     * Both time rows open the same kind of picker and differ only in which TextView receives the
     * result. Those texts are later sent unchanged as start_time and end_time.
     */
    @OnClick({ R.id.layout_bengintime, R.id.layout_endtime})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_bengintime:
                // The keyboard is hidden first so it does not cover the picker.
                hideSoftKeyboard(edit_amount);
                // The type flags show year, month, day, hour and minute and hide seconds.
                // setRangDate(now, null) makes the current moment the earliest selectable time,
                // with no upper bound.
                TimePickerView pvTimeStart = new TimePickerView.Builder(AppointmentActivity.this, new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        tv_bengintime.setText(TimeUtils.date2String(date));
                    }
                }).setType(new boolean[]{true, true, true, true, true, false})
                        .setContentSize(14)
                        .setSubCalSize(14)
                        .setRangDate(Calendar.getInstance(), null)
                        .setSubmitColor(Color.parseColor("#55347b"))
                        .setCancelColor(Color.parseColor("#55347b"))
                        .build();
                // The picker opens with the current time selected.
                pvTimeStart.setDate(Calendar.getInstance());
                pvTimeStart.show();

                break;
            case R.id.layout_endtime:
                hideSoftKeyboard(edit_amount);
                TimePickerView pvTimeEnd = new TimePickerView.Builder(AppointmentActivity.this, new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        tv_endtime.setText(TimeUtils.date2String(date));
                    }
                }).setType(new boolean[]{true, true, true, true, true, false})
                        .setContentSize(14)
                        .setSubCalSize(14)
                        .setRangDate(Calendar.getInstance(), null)
                        .setSubmitColor(Color.parseColor("#55347b"))
                        .setCancelColor(Color.parseColor("#55347b"))
                        .build();
                pvTimeEnd.setDate(Calendar.getInstance());
                pvTimeEnd.show();
                break;
        }
    }

    /**
     * Routes the pre-check status. Only 2, 1 and -1 are handled, and any other value does nothing.
     */
    public void getLimitInfo(int status) {
        switch(status) {
            case 2:
                new TipsDialog(this).show();
                break;
            case 1://弹出支付密码框
                // With status 1 but no deposit (money null or empty), the toast is shown and no
                // dialog opens.
                if(TextUtils.isEmpty(money)) {
                    ToastUtils.showShort("请选择订金");
                    return;
                }
                if(payPasswordDialog == null) payPasswordDialog = new DialogWidget(this, getPayPasswordView());
                payPasswordDialog.show();
                break;
            case -1:
                ToastUtils.showShort("请设置支付密码");
                // Status -1 sends the user to set a pay password before booking can continue.
                startActivity(new Intent(this, SetPayPwdActivity.class));
                break;
        }
    }


    /**
     * Builds the password entry view. Confirming it submits the booking from the stored bean's
     * serve type and user id, money, the two time texts, type 2, the checkbox, and the trimmed
     * need and address fields.
     */
    private View getPayPasswordView() {
        return PayPasswordView.getInstance("", context, new PayPasswordView.OnPayListener() {
            @Override
            public void onSurePay(String password) {
                // The dialog closes before the request is sent. Because onSurePay reads
                // appointmentBean, showAppointment must have run before a password is confirmed.
                payPasswordDialog.dismiss();
                presenter.theSearch(appointmentBean.getList().getServe_type_id(),money,tv_bengintime.getText().toString(),tv_endtime.getText().toString(),
                        appointmentBean.getList().getUser_id(),2,checkbox.isChecked(),password,edit_need.getText().toString().trim(),edit_address.getText().toString().trim());
            }

            @Override
            public void onCancelPay() {
                payPasswordDialog.dismiss();
            }
        }).getView();
    }



    @Override
    public void showAppointment(final AppointmentBean bean) {
        // Kept for the password step, which reads the serve type id and user id from it.
        this.appointmentBean=bean;
        tv_address.setText(bean.getList().getCity());
        tv_location.setText(bean.getList().getDistance());
        tv_content.setText(bean.getList().getService_details());
        tv_type.setText(bean.getList().getServe_type_name());
        tv_service_type.setText(bean.getList().getServe_type_name());
        tv_username.setText(bean.getList().getUser_nick_name());
        tv_age.setText(bean.getList().getUser_age());
        XImage.loadAvatar(headerimg,bean.getList().getUser_logo_thumb());

        // One tag per goods entry, shown as price plus "元", then the custom tag last. Tag position
        // equals goods index, and the tag click uses that to read good_price.
        tagBeans=new ArrayList<>();
        for (int i=0;i<bean.getGoods().size();i++){
            tagBeans.add(bean.getGoods().get(i).getGood_price()+"元");
        }
        // Because the custom tag is appended last, its position equals the goods count and never
        // indexes goods.
        tagBeans.add("自定义");

        final LayoutInflater mInflater = LayoutInflater.from(this);
        TagAdapter adapter = new TagAdapter<String>(tagBeans) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) mInflater.inflate(R.layout.tv_evaluation_tag, idFlowlayout, false);
                // The label is read from tagBeans by position, so the adapter's list and the click
                // handler's lookup stay in the same order.
                tv.setText(tagBeans.get(position));
                return tv;
            }
        };
        idFlowlayout.setAdapter(adapter);

        idFlowlayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {

            }
        });
        idFlowlayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Example: goods priced 50 and 100 give the tags "50元", "100元" and "自定义". Clicking
                // position 1 hides the edit row and sets money to "100". Clicking position 2 shows
                // the edit row and leaves money as it was until submit.
                type=tagBeans.get(position);
                if (type.equals("自定义")){
                    layoutEdit.setVisibility(View.VISIBLE);
                }else {
                    layoutEdit.setVisibility(View.GONE);
                    money=bean.getGoods().get(position).getGood_price();

                }

                return false;
            }
        });

    }

    @Override
    public void finishView() {
        // After a successful booking, this opens MainActivity, posts MessageEvent(2) on the
        // default EventBus, and closes this screen.
        startActivity(new Intent(this, MainActivity.class));
        EventBus.getDefault().post(new MessageEvent(2));
        finish();
    }

    @Override
    public void onEmpty() {

    }

    /**
     * The presenter calls this when theSearch fails. Nothing changes on screen, so the user can
     * edit the form and retry.
     */
    @Override
    public void onError() {

    }
}
