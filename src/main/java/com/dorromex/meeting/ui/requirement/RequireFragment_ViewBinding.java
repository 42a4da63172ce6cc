/*
 * Finds RequireFragment's views in the inflated layout, assigns them to its fields and sends
 * clicks on the four tab buttons and the notice icon to onViewClicked through debouncing
 * listeners. unbind reverses this once: it nulls the fields and removes each listener, and a
 * second call throws.
 */
package com.dorromex.meeting.ui.requirement;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorromex.meeting.R;

public class RequireFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses it to detect a repeated call.
   */
  private RequireFragment target;

  /**
   * The clickable views are kept so unbind can remove their listeners; iv_notice has no field on
   * the target, so ivNoticeView is its only reference here.
   */
  private View btnAllView;
  private View btnNotDealView;
  private View btnIsDealView;
  private View btnOutTimeView;
  private View ivNoticeView;

  @UiThread
  public RequireFragment_ViewBinding(RequireFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, with the description naming
    // the field and method that needed it; castView fails the same way on a wrong type.
    view = Utils.findRequiredView(source, R.id.tv_btn_all, "field 'tvBtnAll' and method 'onViewClicked'");
    target.tvBtnAll = Utils.castView(view, R.id.tv_btn_all, "field 'tvBtnAll'", TextView.class);
    btnAllView = view;
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvAllTip = Utils.findRequiredViewAsType(source, R.id.tv_all_tip, "field 'tvAllTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_btn_not_deal, "field 'tvBtnNotDeal' and method 'onViewClicked'");
    target.tvBtnNotDeal = Utils.castView(view, R.id.tv_btn_not_deal, "field 'tvBtnNotDeal'", TextView.class);
    btnNotDealView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvNotDealTip = Utils.findRequiredViewAsType(source, R.id.tv_not_deal_tip, "field 'tvNotDealTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_btn_is_deal, "field 'tvBtnIsDeal' and method 'onViewClicked'");
    target.tvBtnIsDeal = Utils.castView(view, R.id.tv_btn_is_deal, "field 'tvBtnIsDeal'", TextView.class);
    btnIsDealView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvIsDealTip = Utils.findRequiredViewAsType(source, R.id.tv_is_deal_tip, "field 'tvIsDealTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_btn_out_time, "field 'tvBtnOutTime' and method 'onViewClicked'");
    target.tvBtnOutTime = Utils.castView(view, R.id.tv_btn_out_time, "field 'tvBtnOutTime'", TextView.class);
    btnOutTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvOutTimeTip = Utils.findRequiredViewAsType(source, R.id.tv_out_time_tip, "field 'tvOutTimeTip'", TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.require_viewpager, "field 'viewPager'", ViewPager.class);
    // Only a listener is attached, as RequireFragment has no field for the notice icon.
    view = Utils.findRequiredView(source, R.id.iv_notice, "method 'onViewClicked'");
    ivNoticeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RequireFragment target = this.target;
    // A second unbind throws instead of repeating the teardown.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so the check above trips on any later call.
    this.target = null;

    target.tvBtnAll = null;
    target.tvAllTip = null;
    target.tvBtnNotDeal = null;
    target.tvNotDealTip = null;
    target.tvBtnIsDeal = null;
    target.tvIsDealTip = null;
    target.tvBtnOutTime = null;
    target.tvOutTimeTip = null;
    target.viewPager = null;

    // Each listener captures target, so removing it stops the views from holding on to the
    // fragment.
    btnAllView.setOnClickListener(null);
    btnAllView = null;
    btnNotDealView.setOnClickListener(null);
    btnNotDealView = null;
    btnIsDealView.setOnClickListener(null);
    btnIsDealView = null;
    btnOutTimeView.setOnClickListener(null);
    btnOutTimeView = null;
    ivNoticeView.setOnClickListener(null);
    ivNoticeView = null;
  }
}
