/*
 * 我的 screen. It inflates its layout, binds views with Butter Knife, sets up the title bar and a
 * spinner progress dialog, and sends taps on its entries to other activities. The stored user's
 * avatar and nickname are re-read from AccountUtils on every onResume. They are re-read again when
 * an EventBus message with code 1000007 arrives, which depends on processLogic having registered
 * for events. processLogic, setData and the click handler use view fields that exist only after
 * getLayout has bound them. onDestroyView releases that binding.
 */
package com.dorromex.meeting.ui.mine;

import android.app.ProgressDialog;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dorromex.meeting.R;
import com.dorromex.meeting.base.BaseFragment;
import com.dorromex.meeting.net.UrlUtils;
import com.dorromex.meeting.ui.WebViewActivity;
import com.dorromex.meeting.ui.home.notice.NoticeActivity;
import com.dorromex.meeting.ui.home.personal.PersonalDeatilActivity;
import com.dorromex.meeting.ui.login.LoginBean;
import com.dorromex.meeting.ui.mine.account.AccountActivity;
import com.dorromex.meeting.ui.mine.authentication.AuthenticationActivity;
import com.dorromex.meeting.ui.mine.dynamic.MyDynamicActivity;
import com.dorromex.meeting.ui.mine.follow.FollowActivity;
import com.dorromex.meeting.ui.mine.info.UserInfoActivity;
import com.dorromex.meeting.ui.mine.invite.InviteActivity;
import com.dorromex.meeting.ui.mine.setting.SettingActivity;
import com.dorromex.meeting.ui.mine.skill.SkillActivity;
import com.dorromex.meeting.ui.push.PushDynamicActivity;
import com.dorromex.meeting.util.AccountUtils;
import com.dorromex.meeting.util.EventBusUtils;
import com.dorromex.meeting.util.XImage;

/**
 * 我的
 */
public class MeFragment extends BaseFragment {


    /**
     * Last user read by setData. It is overwritten on every call, so it is never older than the
     * latest resume or refresh event.
     */
    LoginBean bean;
    @BindView(R.id.btnLeft)
    ImageView btnLeft;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.imgright)
    ImageView imgright;

    @BindView(R.id.tv_nick_name)
    TextView tv_nick_name;
    @BindView(R.id.profile_image)
    ImageView profile_image;
    /**
     * Handle returned by ButterKnife.bind in getLayout. It is used once, in onDestroyView.
     */
    Unbinder unbinder;

    @Override
    public View getLayout(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.em_fragment_me, null);
        // Binding has to come before the following lines, because every bound field is null until
        // this call fills it.
        unbinder = ButterKnife.bind(this, view);
        btnLeft.setVisibility(View.GONE);
        tvTitle.setText("我的");
        imgright.setImageResource(R.mipmap.nav_icon_notice_n);
        imgright.setVisibility(View.VISIBLE);
        // Builds the dialog here so progressDialog is non-null as soon as the layout exists.
        setPro();
        return view;
    }

    @Override
    protected void processLogic() {
        // Sets the same title and hidden back button as getLayout, so the bar is correct however
        // the base class orders these calls.
        tvTitle.setText("我的");
        btnLeft.setVisibility(View.GONE);
        // Without this registration onReceiveEvent is never called, and the nickname refreshes
        // only on resume.
        registerEventBus();
    }


    private void setData() {
        // Reads the stored user on each call rather than keeping the earlier bean, so changes
        // saved by other screens show up here.
        bean = AccountUtils.getUser(getActivity(), null);

        XImage.loadAvatar2(profile_image, bean.getUser_logo_thumb());
        tv_nick_name.setText(bean.getUser_nick_name());
    }

    public ProgressDialog progressDialog;

    //加载窗口
    private void setPro() {
        progressDialog = new ProgressDialog(getActivity());
        // Window features must be requested before the dialog is first shown.
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setCanceledOnTouchOutside(false);//禁止点击取消
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("请求网络中...");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes avatar and nickname every time the fragment comes back to the foreground, for
        // example after returning from another screen.
        setData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Calls the binding's unbind, which throws if called a second time. This must therefore
        // run once per getLayout bind.
        unbinder.unbind();
    }

    @OnClick({R.id.ll_zhuye, R.id.ll_shezhi, R.id.ll_go, R.id.imgV_zhuye,
            R.id.ll_zhanghu, R.id.ll_renzheng, R.id.ll_jineng, R.id.ll_dongtai, R.id.ll_guanzhu,
            R.id.ll_yaoqing, R.id.ll_gonglue, R.id.ll_use_guide, R.id.ll_publish_dynamic, R.id.profile_image, R.id.imgright})
    public void onViewClicked(View view) {

        // Dispatches on the clicked view's id. Each of the fifteen ids in @OnClick has a case, and
        // ll_zhuye, ll_go and imgV_zhuye share one target, so no default is needed.
        switch (view.getId()) {
            //消息
            case R.id.imgright:
                startActivity(new Intent(getActivity(), NoticeActivity.class));
                break;

            case R.id.profile_image:
                //个人资料
                startActivity(new Intent(getActivity(), UserInfoActivity.class));
                break;
            case R.id.ll_zhuye:
            case R.id.ll_go:
            case R.id.imgV_zhuye:
                //个人主页
                Intent intent = new Intent(getActivity(), PersonalDeatilActivity.class);
                // The extra key is spelled firend_id here, while the dynamics case below uses
                // friend_id. Each receiver must read the key exactly as written.
                intent.putExtra("firend_id", AccountUtils.getUser(getActivity(), null).getUser_id());
                startActivity(intent);
                break;
            case R.id.ll_zhanghu:
                //账户
                startActivity(new Intent(getActivity(), AccountActivity.class));
                break;
            case R.id.ll_renzheng:
                //申请认证
                startActivity(new Intent(getActivity(), AuthenticationActivity.class));
                break;
            case R.id.ll_jineng:
                //发布我的技能
                startActivity(new Intent(getActivity(), SkillActivity.class));
                break;
            case R.id.ll_dongtai:
                //动态
                Intent dynamicIntent = new Intent(getActivity(), MyDynamicActivity.class);
                // Passes the current user's own id, so the dynamics screen opens on this user's
                // posts.
                dynamicIntent.putExtra("friend_id", AccountUtils.getUser(getActivity(), null).getUser_id());
                startActivity(dynamicIntent);
                break;
            case R.id.ll_guanzhu:
                //关注&粉丝
                startActivity(new Intent(getActivity(), FollowActivity.class));
                break;
            case R.id.ll_yaoqing:
                //邀请好友
                startActivity(new Intent(getActivity(), InviteActivity.class));
                break;
            case R.id.ll_gonglue:
                //赚钱攻略
                Intent strategyIntent = new Intent(getActivity(), WebViewActivity.class);
                // Both web pages go to the same WebViewActivity, which tells them apart only by
                // the url2 and title extras.
                strategyIntent.putExtra("url2", UrlUtils.makeMoneyStrategy);
                strategyIntent.putExtra("title", "赚钱攻略");
                startActivity(strategyIntent);
                break;
            case R.id.ll_use_guide:
                //使用手册
                Intent guideIntent = new Intent(getActivity(), WebViewActivity.class);
                guideIntent.putExtra("url2", UrlUtils.useGideUrl);
                guideIntent.putExtra("title", "使用手册");
                startActivity(guideIntent);
                break;
            case R.id.ll_publish_dynamic:
                //发布-动态模块
                startActivity(new Intent(getActivity(), PushDynamicActivity.class));
                break;
            case R.id.ll_shezhi:
                //设置
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;
        }
    }

    public void hideUnread() {
    }

    public void showUnread() {
    }

    @Override
    public void onReceiveEvent(EventBusUtils.EventMessage event) {
        super.onReceiveEvent(event);
        // Only this code reloads the user. Every other code is just logged below.
        if (event.getCode() == 1000007) {
            setData();
        }
        // Logged for every event, whatever its code.
        Log.e("www", "接收到EventBus消息" + event.getCode());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
