/*
 * Receives the result of a WeChat request made by the app, keeps a sign-in code, and closes.
 * onCreate creates the API with the app id and hands it the launching intent, which calls back
 * onReq or onResp.
 */
package com.dorromex.meeting.ui.wxapi;

import android.os.Bundle;
import android.util.Log;

import com.dorromex.meeting.base.BaseActivity;
import com.dorromex.meeting.util.Constants;
import com.dorromex.meeting.util.EventBusUtils;
import com.dorromex.meeting.util.utilcode.ToastUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.mmkv.MMKV;

public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler {
    // IWXAPI 是第三方app和微信通信的openapi接口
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
    public void onReq(BaseReq req) {
        // Requests from WeChat are not handled, and the screen just closes.
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                // A share comes back here too; only a sign-in carries a code.
                if (resp.getType() != ConstantsAPI.COMMAND_SENDAUTH) {
                    finish();
                    break;
                }
                String code = ((SendAuth.Resp) resp).code;
                Log.e("www", "wx_code received");
                // The code is stored before event 2000002 is posted, so a subscriber can read it
                // from MMKV under "wx_code".
                MMKV.defaultMMKV().encode("wx_code", code);
                finish();
                EventBusUtils.post(new EventBusUtils.EventMessage<String>(2000002));
                break;
            default:
                // Every non-OK result, whether from sign-in or a share, shows the same
                // login-failed toast and returns RESULT_CANCELED.
                ToastUtils.showShort("登录失败");
                setResult(RESULT_CANCELED);
                finish();
                break;
        }
    }
}
