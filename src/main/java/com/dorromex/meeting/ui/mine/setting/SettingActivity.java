/*
 * Runs the settings screen. loadViewLayout inflates and binds the layout, then processLogic sets
 * the title, shows the back button and fills in the cache-size label. Every bound row click goes
 * through onViewClicked, which either opens another screen, opens a web page with a URL and title
 * passed as extras, asks before clearing Glide's disk cache, or shows a logout popup at the
 * bottom. The popup is built on first use and reused after that. Its exit button wipes the stored
 * user info and jumps to login.
 */
package com.dorromex.meeting.ui.mine.setting;

import android.content.Intent;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.dorromex.meeting.MyApplication;
import com.dorromex.meeting.R;
import com.dorromex.meeting.base.BaseActivity;
import com.dorromex.meeting.net.UrlUtils;
import com.dorromex.meeting.ui.WebViewActivity;
import com.dorromex.meeting.ui.login.LoginActivity;
import com.dorromex.meeting.util.AccountUtils;
import com.dorromex.meeting.util.DataCleanManager;
import com.dorromex.meeting.util.DialogUtils;
import com.dorromex.meeting.util.PopuwindowUtils;
import com.dorromex.meeting.util.utilcode.ToastUtils;

public class SettingActivity extends BaseActivity {
    @BindView(R.id.btnLeft)
    ImageView btnLeft;
    @BindView(R.id.tv_huancun)
    TextView tv_huancun;
    /**
     * Stays null until the first logout tap, then holds the one popup that every later tap reuses.
     */
    PopupWindow mPopWindow;
    /**
     * Kept so showExitPop has an anchor view for showAtLocation.
     */
    View rootView;

    @Override
    protected void loadViewLayout() {
        rootView = getLayoutInflater().inflate(R.layout.activity_setting, null);
        setContentView(rootView);
        // Must come after setContentView so the ids exist; it fills btnLeft and tv_huancun and
        // wires the click rows to onViewClicked.
        ButterKnife.bind(this);
    }

    @Override
    protected void processLogic() {
        setTitleAndClick("设置");
        btnLeft.setVisibility(View.VISIBLE);
        initViews();
    }

    /**
     * If the size lookup throws, or returns null or empty, the label keeps whatever text the
     * layout gave it.
     */
    private void initViews() {
        String cacheSize = "";
        try {
            cacheSize = DataCleanManager.getTotalCacheSize(this);//获得缓存大小
        } catch (Exception e) {
            Log.e("获取缓存大小失败！", "   " + e.toString());
        }
        if (cacheSize != null && !cacheSize.isEmpty()) {
            tv_huancun.setText(cacheSize);
        }
    }


    private void showExitPop() {
        // Listeners are attached only here, so they are set once no matter how often the popup is
        // shown.
        if (mPopWindow == null) {
            mPopWindow = PopuwindowUtils.createPop(this, R.layout.item_exit_pop, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
            View view = mPopWindow.getContentView();
            view.findViewById(R.id.exit).setVisibility(View.VISIBLE);
            view.findViewById(R.id.exit).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mPopWindow.dismiss();
                    // Clears the "userInfo" entry before leaving, so the login screen starts
                    // without the old account data.
                    AccountUtils.clearUserCache(SettingActivity.this, "userInfo");
                    MyApplication.getInstance().exitAndJumpTo(LoginActivity.class);
                }
            });
            view.findViewById(R.id.tv_chanel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mPopWindow.dismiss();
                }
            });
        }

        // Dims the activity window to half opacity while the popup is up.
        PopuwindowUtils.backgroundAlpha(this, 0.5f);
        mPopWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
    }


    /**
     * Handles the ten ids listed; any other id matches no case and does nothing.
     */
    @OnClick({R.id.tv_tuichu, R.id.ll_mima, R.id.ll_zhifumima, R.id.ll_shoujihao, R.id.ll_shouce, R.id.ll_yijian, R.id.ll_heimingdan, R.id.ll_huancun, R.id.ll_guanyu, R.id.ll_tixianzhanghu})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.ll_mima:
                startActivity(new Intent(SettingActivity.this, SetPwdActivity.class));
                break;
            case R.id.ll_zhifumima:
                startActivity(new Intent(SettingActivity.this, SetPayPwdActivity.class));
                break;
            case R.id.ll_tixianzhanghu:
                startActivity(new Intent(SettingActivity.this, BindAlipayActivity.class));
                break;
            case R.id.ll_shoujihao:
                startActivity(new Intent(SettingActivity.this, BindPhoneActivity.class));
                break;
            case R.id.ll_shouce:
                intent = new Intent(SettingActivity.this, WebViewActivity.class);
                // The web screen gets its address under the key "url2" and its heading under
                // "title"; the about row below uses the same keys.
                intent.putExtra("url2", UrlUtils.noviceGuidance);
                intent.putExtra("title", "使用手册");
                startActivity(intent);
                break;
            case R.id.ll_yijian:
                startActivity(new Intent(this, HelpActivity.class));
                break;
            case R.id.ll_heimingdan:
                startActivity(new Intent(SettingActivity.this, BlackListActivity.class));
                break;
            case R.id.ll_huancun:
                DialogUtils.showTrueChanelDialog("确定要清除缓存吗?", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DialogUtils.dismissAll();
                        // On the main thread, clearImageDiskCache only starts a thread and
                        // returns, so the toast and the "0K" label appear right away rather than
                        // after the files are gone.
                        progressDialog.show();
                        try {
                            clearImageDiskCache();
                            ToastUtils.showShort("清除缓存成功！");
                            tv_huancun.setText("0K");
                        } catch (Exception e) {
                            ToastUtils.showShort("清除缓存失败,请重试!");
                        }
                        progressDialog.dismiss();
                    }
                }, this);
                break;
            case R.id.ll_guanyu:
                intent = new Intent(SettingActivity.this, WebViewActivity.class);
                intent.putExtra("url2", UrlUtils.about);
                intent.putExtra("title", "关于享约");
                startActivity(intent);
                break;
            case R.id.tv_tuichu:
                showExitPop();
                break;
        }
    }

    /**
     * Glide's clearDiskCache must not run on the main thread. So from the main looper it hands the
     * work to a new thread, and from any other thread it calls it directly. Exceptions are printed
     * and not passed to the caller.
     */
    public void clearImageDiskCache() {
        try {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Glide.get(SettingActivity.this).clearDiskCache();
                    }
                }).start();
            } else {
                Glide.get(this).clearDiskCache();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
