// Stand-in for Banner's OnBannerListener (com.youth.banner.listener): told which page was tapped.
// Own code, written from the app's caller (HomeFragment).
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
