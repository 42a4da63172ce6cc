// Stand-in for Banner's Transformer (com.youth.banner): page-change animations for
// Banner.setBannerAnimation. Own code, written from the app's caller, which uses only Default
// (the plain slide of a ViewPager).
package com.youth.banner;

import android.support.v4.view.ViewPager;
import android.view.View;

public abstract class Transformer implements ViewPager.PageTransformer {

    public static final Transformer Default = new Transformer() {
        @Override
        public void transformPage(View page, float position) {
            page.setTranslationX(0f);
            page.setAlpha(1f);
        }
    };
}
