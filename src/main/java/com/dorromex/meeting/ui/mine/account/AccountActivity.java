/*
 * Shows the user's three account balances, fetched from the server, and sends taps on to the
 * withdrawal screen and the bill lists. processLogic installs a pull-to-refresh handler whose
 * onRefreshBegin is the only caller of getData. getData posts the user token and, on success,
 * hands the returned bean to initViews, which fills the three amount fields. The withdrawal screen
 * is started for a result with request code 1001, and a RESULT_OK return from it starts another
 * refresh. The bill lists get an int "type" extra that selects which records they show.
 */
package com.dorromex.meeting.ui.mine.account;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorromex.meeting.R;
import com.dorromex.meeting.base.BaseActivity;
import com.dorromex.meeting.net.JsonCallback;
import com.dorromex.meeting.net.LazyResponse;
import com.dorromex.meeting.net.OkGoRequest;
import com.dorromex.meeting.net.UrlUtils;
import com.dorromex.meeting.ui.mine.account.postal.AccountBean;
import com.dorromex.meeting.ui.mine.account.postal.PostalActivity;
import com.dorromex.meeting.util.AccountUtils;
import com.dorromex.meeting.util.utilcode.ToastUtils;
import com.dorromex.meeting.widget.PtrLayout;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

public class AccountActivity extends BaseActivity {

    @BindView(R.id.btnLeft)
    ImageView btnLeft;
    @BindView(R.id.tv_right)
    TextView tv_right;
    @BindView(R.id.tv_num)
    TextView tv_num;//总余额
    @BindView(R.id.tv_shouru_num)
    TextView tv_shouru_num;//收入余额
    @BindView(R.id.tv_xiaofei_num)
    TextView tv_xiaofei_num;//消费余额
    @BindView(R.id.ptr)
    PtrLayout ptr;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.layout_account);
        ButterKnife.bind(this);
    }

    @Override
    protected void processLogic() {
        setTitleAndClick("账户");
        btnLeft.setVisibility(View.VISIBLE);
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setText("我的账单");
        // Every pull gesture and every autoRefresh call ends up here, so each refresh reloads the
        // balances from the server.
        PtrDefaultHandler handler = new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {

                getData();
            }
        };
        ptr.setPtrHandler(handler);

        // A refresh is requested at once and again 100 ms later with autoRefresh(false); both go
        // through the handler set just above, so it has to be installed before these calls.
        ptr.postDelayed(new Runnable() {
            @Override
            public void run() {
                ptr.autoRefresh(false);
            }
        }, 100);
        ptr.autoRefresh();
    }

    /**
     * The bean's strings are shown as they arrive, with no formatting: the total, the cash
     * (income) balance and the consumption balance.
     */
    private void initViews(AccountBean accountBean) {
        tv_num.setText(accountBean.getTotal_balance());
        tv_shouru_num.setText(accountBean.getCash_balance());
        tv_xiaofei_num.setText(accountBean.getBalance());

    }

    @OnClick({R.id.tv_commit, R.id.tv_chongzhi, R.id.tv_shouru, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_commit://提现申请
                Intent intent = new Intent(this, PostalActivity.class);
                // The withdrawal limit is whatever text the income field holds now, so before the
                // first successful load it is the layout's default text.
                intent.putExtra("maxNum", tv_shouru_num.getText().toString());
                // Request code 1001 must match the check in onActivityResult, or a finished
                // withdrawal would not refresh the balances.
                startActivityForResult(intent, 1001);
                break;
            case R.id.tv_chongzhi://累计充值
                intent = new Intent(this, MyAccountActivity.class);
                // The type values match MyAccountActivity's mapping: 0 is all bills, 1 is income
                // and 2 is recharge.
                intent.putExtra("type", 2);
                startActivity(intent);
                break;
            case R.id.tv_shouru://累计收入
                intent = new Intent(this, MyAccountActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
                break;
            case R.id.tv_right:
                intent = new Intent(this, MyAccountActivity.class);
                intent.putExtra("type", 0);
                startActivity(intent);
                break;
        }
    }

    private void getData() {
        HttpParams params = new HttpParams();
        params.put("token", AccountUtils.getUserToken(this));
        OkGoRequest.post(UrlUtils.getAccountMoney, this, params, new JsonCallback<LazyResponse<AccountBean>>() {

            @Override
            public void onError(Response<LazyResponse<AccountBean>> response) {
                super.onError(response);
                ToastUtils.showShort("网络错误,请重试");
                // The refresh is also completed on error, so the pull indicator does not keep
                // spinning after a failed request.
                ptr.refreshComplete();
            }

            @Override
            public void onSuccess(Response<LazyResponse<AccountBean>> response) {
                super.onSuccess(response);
                // The refresh ends before the body is checked, and a missing body or missing data
                // leaves the previous amounts on screen.
                ptr.refreshComplete();
                if (response.body() != null && response.body().getData() != null) {
                    initViews(response.body().getData());
                }

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the withdrawal screen reloads the balances; a cancel or
        // any other request code does nothing.
        if (resultCode == RESULT_OK && requestCode == 1001) {
            ptr.autoRefresh();
        }
    }
}
