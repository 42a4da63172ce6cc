package com.dorromex.meeting.ui.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.dorromex.meeting.base.BaseActivity;
import com.dorromex.meeting.util.Constants;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat returns the pay result here. handleIntent dispatches to onResp, which passes the result
 * code on as the broadcast "com.dorromex.wxpay" with int extra "response" (0 paid, -2 cancelled,
 * -4 refused, -5 unsupported) to the waiting pay screen, then closes.
 */
public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    IWXAPI api;

    @Override
    protected void loadViewLayout() {

    }

    @Override
    protected void processLogic() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, Constants.WX_APP_ID);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            Intent intent = new Intent("com.dorromex.wxpay");
            intent.setPackage(getPackageName());
            intent.putExtra("response", resp.errCode);
            sendBroadcast(intent);
        }
        finish();
    }
}
