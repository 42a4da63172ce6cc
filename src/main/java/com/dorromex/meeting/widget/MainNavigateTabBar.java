package com.dorromex.meeting.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorromex.meeting.R;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Bottom tab bar of the main screen. Each tab is an icon over a title, built in code. A tab with a
 * fragment class shows that fragment in the host's R.id.main_container; switching hides the old
 * one and shows the new one, so the fragments get onHiddenChanged. A tab without a fragment class
 * is the publish slot: a click goes to the host activity's onClickPublish(View).
 */
public class MainNavigateTabBar extends LinearLayout {

    private static final String KEY_CURRENT_TAG = "main_navigate_tab_bar_current";

    private final List<Tab> tabs = new ArrayList<>();
    private int tabTextColor = 0xFF999999;
    private int selectedTabTextColor = 0xFF333333;
    private int currentIndex = -1;
    /**
     * The tab to show first: 0, or the one saved before the activity was recreated.
     */
    private int defaultIndex = 0;

    public MainNavigateTabBar(Context context) {
        this(context, null);
    }

    public MainNavigateTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setTabTextColor(int color) {
        tabTextColor = color;
        refreshTabs();
    }

    public void setSelectedTabTextColor(int color) {
        selectedTabTextColor = color;
        refreshTabs();
    }

    public void addTab(Class<?> fragmentClass, TabParam param) {
        final int index = tabs.size();
        Tab tab = new Tab(fragmentClass, param);

        LinearLayout item = new LinearLayout(getContext());
        item.setOrientation(VERTICAL);
        item.setGravity(Gravity.CENTER);
        int pad = dp(4);
        item.setPadding(0, pad, 0, pad);
        tab.icon = new ImageView(getContext());
        item.addView(tab.icon, new LayoutParams(dp(24), dp(24)));
        tab.title = new TextView(getContext());
        tab.title.setText(param.title);
        tab.title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        tab.title.setGravity(Gravity.CENTER);
        item.addView(tab.title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        item.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tabs.get(index).fragmentClass == null) {
                    onClickPublish(v);
                } else {
                    setCurrentSelectedTab(index);
                }
            }
        });
        tab.view = item;
        tabs.add(tab);
        addView(item, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        updateTab(tab, false);

        if (currentIndex == -1 && fragmentClass != null && index >= defaultIndex) {
            setCurrentSelectedTab(index);
        }
    }

    public void setCurrentSelectedTab(int index) {
        if (index < 0 || index >= tabs.size() || tabs.get(index).fragmentClass == null) {
            return;
        }
        FragmentActivity activity = findActivity(FragmentActivity.class);
        if (activity == null) {
            return;
        }
        FragmentManager fm = activity.getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Restored or earlier fragments of the other tabs are hidden, whichever was current.
        for (int i = 0; i < tabs.size(); i++) {
            if (i == index || tabs.get(i).fragmentClass == null) {
                continue;
            }
            Fragment other = fm.findFragmentByTag(tagOf(i));
            if (other != null && !other.isHidden()) {
                ft.hide(other);
            }
        }
        Fragment fragment = fm.findFragmentByTag(tagOf(index));
        if (fragment == null) {
            fragment = Fragment.instantiate(activity, tabs.get(index).fragmentClass.getName());
            ft.add(R.id.main_container, fragment, tagOf(index));
        } else {
            ft.show(fragment);
        }
        ft.commitAllowingStateLoss();
        currentIndex = index;
        refreshTabs();
    }

    public void onSaveInstanceState(Bundle outState) {
        if (outState != null) {
            outState.putInt(KEY_CURRENT_TAG, currentIndex);
        }
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            defaultIndex = Math.max(0, savedInstanceState.getInt(KEY_CURRENT_TAG, 0));
        }
    }

    private void onClickPublish(View v) {
        Activity activity = findActivity(Activity.class);
        if (activity == null) {
            return;
        }
        try {
            Method method = activity.getClass().getMethod("onClickPublish", View.class);
            method.invoke(activity, v);
        } catch (NoSuchMethodException e) {
            // The host has no publish handler: the slot does nothing.
        } catch (Exception e) {
            throw new IllegalStateException("onClickPublish failed", e);
        }
    }

    private String tagOf(int index) {
        return MainNavigateTabBar.class.getName() + ":" + index;
    }

    private void refreshTabs() {
        for (int i = 0; i < tabs.size(); i++) {
            updateTab(tabs.get(i), i == currentIndex);
        }
    }

    private void updateTab(Tab tab, boolean selected) {
        tab.view.setSelected(selected);
        tab.title.setTextColor(selected ? selectedTabTextColor : tabTextColor);
        int res = selected ? tab.param.iconSelectedResId : tab.param.iconResId;
        if (res != 0) {
            tab.icon.setImageResource(res);
            tab.icon.setVisibility(VISIBLE);
        } else {
            tab.icon.setImageDrawable(null);
            tab.icon.setVisibility(INVISIBLE);
        }
    }

    private <A extends Activity> A findActivity(Class<A> type) {
        Context c = getContext();
        while (c instanceof ContextWrapper) {
            if (type.isInstance(c)) {
                return type.cast(c);
            }
            c = ((ContextWrapper) c).getBaseContext();
        }
        return null;
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private static class Tab {
        final Class<?> fragmentClass;
        final TabParam param;
        View view;
        ImageView icon;
        TextView title;

        Tab(Class<?> fragmentClass, TabParam param) {
            this.fragmentClass = fragmentClass;
            this.param = param;
        }
    }

    /**
     * Icons (0 for none) and title of one tab.
     */
    public static class TabParam {
        final int iconResId;
        final int iconSelectedResId;
        final String title;

        public TabParam(int iconResId, int iconSelectedResId, String title) {
            this.iconResId = iconResId;
            this.iconSelectedResId = iconSelectedResId;
            this.title = title;
        }
    }
}
