/*
 * Walks the user through five guide panels, one per button press, and then sends them onward.
 * ButterKnife binds the panels and their buttons in loadViewLayout, and every button press comes
 * back through onViewClicked. The last button records in the default MMKV store that the guide has
 * been seen. It then picks the next screen from the network state and the stored account.
 */
package com.dorromex.meeting.ui.useguide;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorromex.meeting.R;
import com.dorromex.meeting.base.BaseActivity;
import com.dorromex.meeting.ui.login.LoginActivity;
import com.dorromex.meeting.ui.login.PerfectOneActivity;
import com.dorromex.meeting.ui.main.MainActivity;
import com.dorromex.meeting.util.AccountUtils;
import com.dorromex.meeting.util.AppUtils;
import com.tencent.mmkv.MMKV;

public class UseGuideActivity extends BaseActivity {


    @BindView(R.id.btn_one_know)
    View btnOneKnow;
    @BindView(R.id.rl_one_guide)
    RelativeLayout rlOneGuide;
    @BindView(R.id.btn_two_know)
    View btnTwoKnow;
    @BindView(R.id.rl_two_guide)
    RelativeLayout rlTwoGuide;
    @BindView(R.id.btn_three_know)
    View btnThreeKnow;
    @BindView(R.id.rl_three_guide)
    RelativeLayout rlThreeGuide;
    @BindView(R.id.btn_four_know)
    View btnFourKnow;
    @BindView(R.id.rl_four_guide)
    RelativeLayout rlFourGuide;
    @BindView(R.id.btn_five_know)
    View btnFiveKnow;
    @BindView(R.id.rl_five_guide)
    RelativeLayout rlFiveGuide;

    /**
     * ButterKnife.bind has to run after setContentView, because it looks the bound views up in the
     * window that the layout has just filled.
     */
    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_use_guide);
        ButterKnife.bind(this);


    }

    @Override
    protected void processLogic() {

    }

    @OnClick({R.id.btn_one_know, R.id.btn_two_know, R.id.btn_three_know, R.id.btn_four_know, R.id.btn_five_know})
    public void onViewClicked(View view) {
        // Each of the first four buttons hides its own panel and shows the next one, so pressing
        // one, two, three and four in turn leaves only panel five visible.
        switch (view.getId()) {
            case R.id.btn_one_know:
                rlOneGuide.setVisibility(View.GONE);
                rlTwoGuide.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_two_know:
                rlTwoGuide.setVisibility(View.GONE);
                rlThreeGuide.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_three_know:
                rlThreeGuide.setVisibility(View.GONE);
                rlFourGuide.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_four_know:
                rlFourGuide.setVisibility(View.GONE);
                rlFiveGuide.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_five_know:
                // The flag is written before any branch, so it is stored whether the user goes on
                // to login or to the profile screen.
                MMKV.defaultMMKV().encode("never_use","1");
                // With no network the stored account is not checked at all, and the user goes
                // straight to login.
                if (!AppUtils.isNetworkConnected(getApplicationContext())) {//如果没有网
                    gotoActivity(LoginActivity.class, true);
                } else {
                    // A stored user skips login and completes the profile (PerfectOne, PerfectTwo, then
                    // main). A null user goes to the login screen.
                    if (AccountUtils.getUser(UseGuideActivity.this,null)!=null){
                        gotoActivity(PerfectOneActivity.class, true);
                    }else {
                        gotoActivity(LoginActivity.class, true);
                    }
                }
                break;
        }
    }
}
