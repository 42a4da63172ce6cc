// Stand-in for TextBannerView (com.superluo.textbannerlibrary): shows one line of text at a time and
// cycles through its lines. Own code, written from the app's callers (HomeFragment: setDatas(List<String>),
// setGravity, startViewAnimator, stopViewAnimator).
package com.superluo.textbannerlibrary;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.ArrayList;
import java.util.List;

public class TextBannerView extends RelativeLayout {

    /**
     * The flip interval and the 500 ms slide are fixed here, and attrs only reaches
     * RelativeLayout, whereas the library reads its interval and animation duration from XML
     * attributes.
     */
    private static final int INTERVAL = 3000;

    private final ViewFlipper mFlipper;
    private final List<String> mDatas = new ArrayList<>();
    private int mTextGravity = Gravity.CENTER_VERTICAL | Gravity.START;
    private boolean mRunning;

    public TextBannerView(Context context) {
        this(context, null);
    }

    public TextBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mFlipper = new ViewFlipper(context);
        mFlipper.setFlipInterval(INTERVAL);
        mFlipper.setInAnimation(slide(1f, 0f, 0f, 1f));
        mFlipper.setOutAnimation(slide(0f, -1f, 1f, 0f));
        addView(mFlipper, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private static Animation slide(float fromY, float toY, float fromAlpha, float toAlpha) {
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY));
        set.addAnimation(new AlphaAnimation(fromAlpha, toAlpha));
        set.setDuration(500);
        return set;
    }

    /** Replaces the lines shown. */
    public void setDatas(List<String> datas) {
        mDatas.clear();
        if (datas != null) {
            mDatas.addAll(datas);
        }
        mFlipper.stopFlipping();
        mFlipper.removeAllViews();
        for (String line : mDatas) {
            TextView tv = new TextView(getContext());
            tv.setText(line);
            tv.setSingleLine(true);
            tv.setEllipsize(TextUtils.TruncateAt.END);
            tv.setGravity(mTextGravity);
            mFlipper.addView(tv, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        if (mRunning) {
            startViewAnimator();
        }
    }

    /** Aligns the lines as well as the layout's children. */
    @Override
    public void setGravity(int gravity) {
        super.setGravity(gravity);
        if ((gravity & Gravity.VERTICAL_GRAVITY_MASK) == 0) {
            gravity |= Gravity.CENTER_VERTICAL;
        }
        mTextGravity = gravity;
        if (mFlipper == null) {
            return;
        }
        for (int i = 0; i < mFlipper.getChildCount(); i++) {
            ((TextView) mFlipper.getChildAt(i)).setGravity(gravity);
        }
    }

    public void startViewAnimator() {
        mRunning = true;
        if (mDatas.size() > 1) {
            mFlipper.startFlipping();
        }
    }

    public void stopViewAnimator() {
        mRunning = false;
        mFlipper.stopFlipping();
    }
}
