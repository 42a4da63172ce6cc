/*
 * Hosts the app's bottom tab bar of four fragment pages around a publish slot, and handles the
 * push alias, QQ sharing, double-back exit and an event that jumps to the requirements tab.
 * onCreate builds the tabs and registers with EventBus, and onDestroy unregisters. The tab bar's
 * state is saved to and restored from the instance-state bundle. processLogic binds the JPush
 * alias to the logged-in user's id.
 */
package com.dorromex.meeting.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.dorromex.meeting.MyApplication;
import com.dorromex.meeting.R;
import com.dorromex.meeting.base.BaseActivity;
import com.dorromex.meeting.base.MessageEvent;
import com.dorromex.meeting.ui.home.HomeFragment;
import com.dorromex.meeting.ui.mine.MeFragment;
import com.dorromex.meeting.ui.myservice.MyserviceFragment;
import com.dorromex.meeting.ui.requirement.RequireFragment;
import com.dorromex.meeting.util.AccountUtils;
import com.dorromex.meeting.util.Constants;
import com.dorromex.meeting.widget.MainNavigateTabBar;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity {

    /**
     * Tab labels, in the order the tabs are added; the publish tab has no fragment or icons.
     */
    private static final String TAG_PAGE_HOME = "首页";
    private static final String TAG_PAGE_REQUIREMENT = "需求";
    private static final String TAG_PAGE_PUBLISH = "发布";
    private static final String TAG_PAGE_SERVICE = "服务";
    private static final String TAG_PAGE_PERSON = "我的";

    private MainNavigateTabBar mNavigateTabBar;
    Tencent mTencent;

    @Override
    protected void loadViewLayout() {

        setContentView(R.layout.activity_main);
    }

    @Override
    protected void processLogic() {
        setAlias();
    }

    /**
     * Counts alias retries across recursive setAlias calls; it is never reset, so the limit covers
     * the activity's lifetime.
     */
    int setAliasNum = 0;

    // 设置别名
    private void setAlias() {
        // AccountUtils.getUser must return a user here, since getUser_id is called on the result
        // directly.
        JPushInterface.setAlias(this, AccountUtils.getUser(this, null).getUser_id(), new TagAliasCallback() {
            @Override
            public void gotResult(int code, String alias, Set<String> tags) {
                // A non-zero code means failure; because the counter is checked before it is
                // incremented, a failing alias is tried once plus three retries, four calls in
                // all, and further failures are dropped.
                if (code != 0) {
                    if (setAliasNum < 3) {  //最多重试3次
                        setAliasNum++;
                        setAlias();
                    }
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mNavigateTabBar = findViewById(R.id.mainTabBar);
        mNavigateTabBar.onRestoreInstanceState(savedInstanceState);
        mNavigateTabBar.setTabTextColor(getResources().getColor(R.color.comui_tab_text_color1));
        mNavigateTabBar.setSelectedTabTextColor(getResources().getColor(R.color.color_main));
        mNavigateTabBar.addTab(HomeFragment.class, new MainNavigateTabBar.TabParam(R.mipmap.tab_icon_home_n, R.mipmap.tab_icon_home_s, TAG_PAGE_HOME));
        mNavigateTabBar.addTab(RequireFragment.class, new MainNavigateTabBar.TabParam(R.mipmap.tab_icon_demand_n, R.mipmap.tab_icon_demand_s, TAG_PAGE_REQUIREMENT));
        // The third slot has a null fragment and zero icons; onClickPublish opens PushActivity for
        // the publish action.
        mNavigateTabBar.addTab(null, new MainNavigateTabBar.TabParam( 0, 0, TAG_PAGE_PUBLISH));
        mNavigateTabBar.addTab(MyserviceFragment.class, new MainNavigateTabBar.TabParam(R.mipmap.tab_icon_service_n, R.mipmap.tab_icon_service_s, TAG_PAGE_SERVICE));
        mNavigateTabBar.addTab(MeFragment.class, new MainNavigateTabBar.TabParam(R.mipmap.tab_icon_me_n, R.mipmap.tab_icon_me_s, TAG_PAGE_PERSON));
        initTencent();
        // Registration here is paired with unregister in onDestroy, so events stop once the
        // activity is gone.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with onRestoreInstanceState in onCreate so the selected tab survives recreation.
        mNavigateTabBar.onSaveInstanceState(outState);
    }

    public void onClickPublish(View view) {
        startActivity(new Intent(this, PushActivity.class));
    }

    private void initTencent() {
        // Built with the QQ app id from Constants and the application context; share and
        // onActivityResult both use this instance.
        mTencent = Tencent.createInstance(Constants.QQ_APP_ID, MyApplication.getInstance().getApplicationContext());
    }

    /**
     * Shares a fixed message to QQ; the listener ignores completion, error and cancel.
     */
    public void share() {
        Bundle bundle = new Bundle();
        //这条分享消息被好友点击后的跳转URL。
        bundle.putString("targetUrl", "http://connect.qq.com/");
        //分享的标题。
        bundle.putString("title", "我在测试");
        //这条分享消息的缩略图URL。
        bundle.putString("imageUrl", "http://img3.cache.netease.com/photo/0005/2013-03-07/8PBKS8G400BV0005.jpg");
        //分享的消息摘要。
        bundle.putString("summary", "测试");
        //应用名称
        bundle.putString("appName", "??我在测试");
        bundle.putString("site", "星期几YOUR_QQ_APP_ID");
        mTencent.shareToQQ(this, bundle, new IUiListener() {
            @Override
            public void onComplete(Object response) {

            }

            @Override
            public void onError(UiError uiError) {

            }

            @Override
            public void onCancel() {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards results to the Tencent SDK so it can finish its own flows; skipped if
        // initTencent has not run.
        if (mTencent != null)
            mTencent.onActivityResult(requestCode, resultCode, data);
    }

    private long exitTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // exitTime starts at 0, so the first press always shows the toast. A second press 1500
            // ms later finishes the activity. A press 2500 ms later shows the toast again and
            // restarts the window.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                finish();
            }
            // Consuming the back key keeps the system from closing the activity on the first
            // press.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 收到类型为2的事件时切换到需求页
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Other event types are ignored.
        if (event.getType() == 2) {
            Handler handler = new Handler();
            // The switch runs 500 ms later on the main thread; index 1 is the requirements tab,
            // the second one added.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mNavigateTabBar.setCurrentSelectedTab(1);
                }
            }, 500);

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }
}
