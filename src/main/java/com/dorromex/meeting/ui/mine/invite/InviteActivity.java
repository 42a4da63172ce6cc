/*
 * Shows the user's invite rewards and lets them share an invite link to QQ or WeChat. processLogic
 * requests the reward data. Only when that data arrives does the activity fill its text views and
 * create the QQ and WeChat clients, which is why the share button first checks bean. The share
 * popup is built once and reused, and its three entries pick the target. For WeChat, the shared
 * wxType field selects friend or timeline before share2Wx sends the one prepared request.
 * onActivityResult forwards results to the QQ client so that its share callbacks run.
 */
package com.dorromex.meeting.ui.mine.invite;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorromex.meeting.MyApplication;
import com.dorromex.meeting.R;
import com.dorromex.meeting.base.BaseActivity;
import com.dorromex.meeting.net.JsonCallback;
import com.dorromex.meeting.net.LazyResponse;
import com.dorromex.meeting.net.OkGoRequest;
import com.dorromex.meeting.net.UrlUtils;
import com.dorromex.meeting.util.AccountUtils;
import com.dorromex.meeting.util.PopuwindowUtils;
import com.dorromex.meeting.util.utilcode.ToastUtils;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.tencent.connect.share.QQShare;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.ByteArrayOutputStream;

public class InviteActivity extends BaseActivity {
    private static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
    private static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";

    /**
     * Holds the reward data from the last successful request. It is null until then, and the share
     * button does nothing while it is null.
     */
    InviteBean bean;
    @BindView(R.id.tv_tudi)
    TextView tv_tudi;
    @BindView(R.id.tv_jiangli)
    TextView tv_jiangli;
    @BindView(R.id.tv_num)
    TextView tv_num;
    String num = "0";
    Tencent mTencent;
    /**
     * Read by share2Wx: 1 sends to a WeChat chat and 2 to the timeline; any other value sends
     * nothing.
     */
    int wxType=1;//1: 微信好友, 2: 朋友圈
    WXWebpageObject webpageObject;
    IWXAPI iwxapi;
    /**
     * Built once in initWX and reused for both WeChat targets; only its scene field changes per
     * share.
     */
    SendMessageToWX.Req req;
    PopupWindow sharePop;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.layout_invite);
        ButterKnife.bind(this);
    }

    @Override
    protected void processLogic() {
        setTitleAndClick("邀请好友");
        getData();
    }

    /**
     * Fills the three text views from bean. The invite count gets a person suffix, and the reward
     * line embeds the per-invite award, so an award of 2 puts 2 just before the currency unit at
     * the end of the line.
     */
    private void initViews() {
        num = "10";
        tv_jiangli.setText(bean.getMoney());
        tv_tudi.setText(bean.getCount()+"人");
        tv_num.setText("邀请好友成功一名奖励"+bean.getInvite_awards()+"元");

    }

    @OnClick(R.id.tv_shoutu)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_shoutu:
                if(bean!=null){
                    showSharePop();
                }
                break;
        }
    }

    private void showSharePop() {
        // The popup and its click listeners are created on the first show only. Later calls reuse
        // them, so every listener works on the same sharePop.
        if (sharePop==null){
            sharePop = PopuwindowUtils.createPop(this,R.layout.pop_share,WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.WRAP_CONTENT,true);
            View view=sharePop.getContentView();
            sharePop.setOnDismissListener(new PopuwindowUtils.poponDismissListener(this));
            TextView tv_qq=view.findViewById(R.id.tv_qq);
            TextView tv_wx=view.findViewById(R.id.tv_wx);
            TextView tv_wx_circle=view.findViewById(R.id.tv_wx_circle);
            tv_qq.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    share();
                    sharePop.dismiss();
                }
            });
            tv_wx.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    wxType=1;
                    share2Wx();
                    sharePop.dismiss();
                }
            });
            tv_wx_circle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    wxType=2;
                    share2Wx();
                    sharePop.dismiss();
                }
            });
        }
        // Dims the window to half opacity behind the popup.
        PopuwindowUtils.backgroundAlpha(InviteActivity.this, 0.5f);
        sharePop.showAtLocation(getLayoutInflater().inflate(R.layout.layout_invite, null), Gravity.BOTTOM, 0, 0);
    }

    private void getData() {
        // The dialog shown here is dismissed in both onError and onSuccess, so it closes whatever
        // the outcome.
        progressDialog.show();
        HttpParams httpParams=new HttpParams();
        httpParams.put("token", AccountUtils.getUserToken(this));
        OkGoRequest.post(UrlUtils.inviteAwards, this, httpParams, new JsonCallback<LazyResponse<InviteBean>>() {
            @Override
            public void onError(Response<LazyResponse<InviteBean>> response) {
                super.onError(response);
                ToastUtils.showShort(response.getException().getMessage());
                progressDialog.dismiss();
            }

            @Override
            public void onSuccess(Response<LazyResponse<InviteBean>> response) {
                super.onSuccess(response);
                progressDialog.dismiss();
                // bean is assigned before the init calls because initViews and initWX both read
                // from it.
                if(response.body()!=null&&response.body().getData()!=null){
                    bean=response.body().getData();
                    initViews();
                    initTencent();
                    initWX();
                }else{
                    ToastUtils.showShort(response.message());
                }
            }
        });
    }

    private void initTencent() {
        mTencent = Tencent.createInstance(QQ_APP_ID, MyApplication.getInstance().getApplicationContext());
    }
    /**
     * Sends the invite link, title and summary to QQ through the SDK. The listener ignores all
     * three outcomes, so this screen gives no feedback on the result.
     */
    private void share() {
        Bundle bundle = new Bundle();
        bundle.putString(QQShare.SHARE_TO_QQ_TARGET_URL, bean.getUrl());
        bundle.putString(QQShare.SHARE_TO_QQ_TITLE,  bean.getTitle());
        bundle.putString(QQShare.SHARE_TO_QQ_SUMMARY, bean.getContent());
        bundle.putString(QQShare.SHARE_TO_QQ_APP_NAME, "享约");
        bundle.putString(QQShare.SHARE_TO_QQ_SITE, "享约"+QQ_APP_ID);
        IUiListener listener = new IUiListener() {
            @Override
            public void onError(UiError uiError) {
            }

            @Override
            public void onComplete(Object response) {
            }

            @Override
            public void onCancel() {

            }
        };
        mTencent.shareToQQ(this, bundle, listener);
    }


    /**
     * Registers the WeChat API under the app id and prepares a webpage message from bean's url,
     * title and content. The request is kept in req, so share2Wx only has to set the scene before
     * sending.
     */
    private void initWX() {
        iwxapi = WXAPIFactory.createWXAPI(this,WX_APP_ID,true);
        iwxapi.registerApp(WX_APP_ID);
        webpageObject=new WXWebpageObject();
        webpageObject.webpageUrl=bean.getUrl();

        WXMediaMessage mediaMessage=new WXMediaMessage(webpageObject);
        mediaMessage.title=bean.getTitle();
        mediaMessage.description=bean.getContent();

        req=new SendMessageToWX.Req();
        req.transaction="我是transaction";
        req.message=mediaMessage;
    }


    private void share2Wx() {
        switch (wxType){
            case 1:
                req.scene= SendMessageToWX.Req.WXSceneSession;
                iwxapi.sendReq(req);
                break;
            case 2:
                req.scene= SendMessageToWX.Req.WXSceneTimeline;
                iwxapi.sendReq(req);
                break;
        }
    }

    /**
     * QQ share results return through the activity result, so they are passed to mTencent once it
     * exists.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mTencent != null) {
            mTencent.onActivityResult(requestCode, resultCode, data);
        }
    }
    /**
     * Encodes a bitmap as PNG into a buffer presized to the bitmap's byte count. The quality
     * argument of 100 has no effect for PNG, which is lossless.
     */
    private byte[] getBytesByBitmap(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream(bitmap.getByteCount());
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        return baos.toByteArray();
    }
}
