// Stand-in for Banner's BannerConfig (com.youth.banner): the indicator position the app passes to
// Banner.setIndicatorGravity. Own code, written from the app's caller (HomeFragment).
package com.youth.banner;

import android.view.Gravity;

public class BannerConfig {
    public static final int CENTER = Gravity.CENTER_HORIZONTAL;
}
