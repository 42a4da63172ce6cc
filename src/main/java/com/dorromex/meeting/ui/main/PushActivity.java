/*
 * Shows the publish menu as an overlay with animated entry and exit, and routes each option to its
 * screen. loadViewLayout inflates and binds the views and starts rotating the close button.
 * processLogic slides the left and right columns in on a staggered timer and wires the click
 * handlers. Most options finish this activity after starting their target, so the menu does not
 * stay behind it; the layout_zhuangqian option leaves it open.
 */
package com.dorromex.meeting.ui.main;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorromex.meeting.R;
import com.dorromex.meeting.base.BaseActivity;
import com.dorromex.meeting.ui.home.notice.NoticeActivity;
import com.dorromex.meeting.ui.push.PushDynamicActivity;
import com.dorromex.meeting.ui.push.RechargeActivity;
import com.dorromex.meeting.ui.push.ServiceTypeActivity;

public class PushActivity extends BaseActivity {


    @BindView(R.id.post_finsh)
    ImageView postFinish;
    @BindView(R.id.layout_left)
    LinearLayout layout_left;
    @BindView(R.id.layout_right)
    LinearLayout layout_right;
    @BindView(R.id.layout_chongzhi)
    LinearLayout layout_chongzhi;//充值
    @BindView(R.id.layout_pushdynamic)
    LinearLayout layout_pushdynamic;//发布动态
    @BindView(R.id.layout_zhuangqian)
    LinearLayout layout_zhuangqian;
    @BindView(R.id.layout_service)
    LinearLayout layout_service;//会议服务
    @BindView(R.id.iv_notice)
    ImageView iv_notice;//通知

    @BindView(R.id.layout_push)
    RelativeLayout layout_push;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_push);
        // Binding must follow setContentView, so the @BindView fields are filled before postFinish
        // is animated below.
        ButterKnife.bind(this);
        // Pivots at the view's centre (0.5 of its own width and height) and turns it from 0 to 270
        // degrees.
        RotateAnimation rotateAnimation = new RotateAnimation(
                0f, 270f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        postFinish.startAnimation(rotateAnimation);
        rotateAnimation.setDuration(500);
    }

    @Override
    protected void processLogic() {
        // Both animations are loaded from resources and cast to TranslateAnimation, so those XML
        // files must define a translate animation or the cast throws.
        TranslateAnimation slideUp = (TranslateAnimation) AnimationUtils.loadAnimation(this, R.anim.anim_chongzhi);
        TranslateAnimation settle = (TranslateAnimation) AnimationUtils.loadAnimation(this, R.anim.anim_chongzhi1);
        // Timeline: the left column starts sliding up at 0 ms and the right at 100 ms; the left
        // switches to settle at 400 ms and the right at 500 ms. Both columns share each Animation
        // object.
        layout_left.startAnimation(slideUp);
        // setFillAfter keeps the view at the animation's end position instead of snapping back.
        slideUp.setFillAfter(true);
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                layout_right.startAnimation(slideUp);
                slideUp.setFillAfter(true);
            }
        }, 100);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                layout_left.startAnimation(settle);
                settle.setFillAfter(true);
            }
        }, 400);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                layout_right.startAnimation(settle);
                settle.setFillAfter(true);
            }
        }, 500);
        postFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing plays the reverse rotation and one shared slide-down on both columns,
                // then finishes after 200 ms so the exit motion is visible.
                RotateAnimation rotateBack = (RotateAnimation) AnimationUtils.loadAnimation(PushActivity.this, R.anim.post2_anim);
                postFinish.startAnimation(rotateBack);
                rotateBack.setFillAfter(true);
                TranslateAnimation slideDown = (TranslateAnimation) AnimationUtils.loadAnimation(PushActivity.this, R.anim.anim_chongzhi3);
                layout_left.startAnimation(slideDown);
                layout_right.startAnimation(slideDown);
                slideDown.setFillAfter(true);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 200);
            }
        });
        //点击充值
        layout_chongzhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each of these options starts its screen and then finishes the menu, so back
                // returns to the main screen.
                Intent i = new Intent(PushActivity.this, RechargeActivity.class);
                startActivity(i);
                finish();
            }
        });
        //点击发布动态
        layout_pushdynamic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(PushActivity.this, PushDynamicActivity.class);
                startActivity(i);
                finish();
            }
        });
        //点击会议服务
        layout_service.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(PushActivity.this, ServiceTypeActivity.class);
                // The type extra tells ServiceTypeActivity which flow to show: 2 here and 3 for
                // layout_zhuangqian.
                i.putExtra("type",2);
                startActivity(i);
                finish();
            }
        });
        layout_zhuangqian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike the other options this one does not call finish, so backing out of
                // ServiceTypeActivity returns to this menu.
                Intent i = new Intent(PushActivity.this, ServiceTypeActivity.class);
                i.putExtra("type",3);
                startActivity(i);
            }
        });
        //点击通知
        iv_notice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the notice list and closes the menu, like the other finishing options.
                Intent i = new Intent(PushActivity.this, NoticeActivity.class);
                startActivity(i);
                finish();
            }
        });

    }

}
