/*
 * Wires RequireDetailActivity's layout to its view fields and sends clicks on six views to one
 * handler, the activity's onViewClicked, which must tell them apart by the clicked view. The
 * constructor looks up each view by id under the given root, casts it to the field's type and
 * assigns it straight into the activity, so those fields must not be private. Clickable views are
 * also kept here so that unbind can detach their listeners and null every field the constructor
 * set. Unbind runs once, after construction.
 */
package com.dorromex.meeting.ui.requirement.requiredetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorromex.meeting.R;
import com.dorromex.meeting.widget.CircleImageView;

/**
 * Holds the bound activity until unbind runs; a null target marks the binding as already cleared.
 */
public class RequireDetailActivity_ViewBinding implements Unbinder {
  private RequireDetailActivity target;

  /**
   * Kept only so unbind can remove this view's click listener; the other five View fields below
   * serve the same purpose for their controls.
   */
  private View tvRightView;

  private View btnSeeDetailView;

  private View btnConnectUserView;

  private View btnPayMoneyView;

  private View btnToEvaluateView;

  private View btnLeftView;

  @UiThread
  public RequireDetailActivity_ViewBinding(RequireDetailActivity target) {
    // Uses the window's decor view as the search root, so every id looked up must be in the
    // activity's content. Call this after setContentView, or a required view is not found and the
    // lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RequireDetailActivity_ViewBinding(final RequireDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType throws if the id is absent from source or the view is not of the
    // given class. The quoted text only names the field in that error message.
    target. tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    // Views with a click handler are first found untyped, so the same View can be cast for the
    // field, stored for unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target. tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    tvRightView = view;
    // DebouncingOnClickListener decides whether a click is passed on; when it is, doClick hands
    // the clicked view p0 to onViewClicked, where the view's id tells which control fired.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target. rllTitle = Utils.findRequiredViewAsType(source, R.id.rll_title, "field 'rllTitle'", RelativeLayout.class);
    target. ivUserHead = Utils.findRequiredViewAsType(source, R.id.iv_user_head, "field 'ivUserHead'", CircleImageView.class);
    target. tvRequireTitle = Utils.findRequiredViewAsType(source, R.id.tv_require_title, "field 'tvRequireTitle'", TextView.class);
    target. tvServiceTime = Utils.findRequiredViewAsType(source, R.id.tv_service_time, "field 'tvServiceTime'", TextView.class);
    target. tvRequestedNum = Utils.findRequiredViewAsType(source, R.id.tv_requested_num, "field 'tvRequestedNum'", TextView.class);
    target. headRecycle = Utils.findRequiredViewAsType(source, R.id.head_recycle, "field 'headRecycle'", RecyclerView.class);
    target. llTabUser = Utils.findRequiredViewAsType(source, R.id.ll_tab_user, "field 'llTabUser'", LinearLayout.class);
    target. cvInvitedUserHead = Utils.findRequiredViewAsType(source, R.id.cv_invited_user_head, "field 'cvInvitedUserHead'", CircleImageView.class);
    target. tvInvitedUserName = Utils.findRequiredViewAsType(source, R.id.tv_invited_user_name, "field 'tvInvitedUserName'", TextView.class);
    target. tvInvitedUserDistance = Utils.findRequiredViewAsType(source, R.id.tv_invited_user_distance, "field 'tvInvitedUserDistance'", TextView.class);
    target. llInvitedUserInfo = Utils.findRequiredViewAsType(source, R.id.ll_invited_user_info, "field 'llInvitedUserInfo'", LinearLayout.class);
    target. llBottomOperate = Utils.findRequiredViewAsType(source, R.id.ll_bottom_operate, "field 'llBottomOperate'", LinearLayout.class);
    target. llNoMsg = Utils.findRequiredViewAsType(source, R.id.ll_no_msg, "field 'llNoMsg'", LinearLayout.class);
    target. ivZfbConfirm = Utils.findRequiredViewAsType(source, R.id.iv_zfb_confirm, "field 'ivZfbConfirm'", ImageView.class);
    target. ivNameConfirm = Utils.findRequiredViewAsType(source, R.id.iv_name_confirm, "field 'ivNameConfirm'", ImageView.class);
    target. ivPhoneConfirm = Utils.findRequiredViewAsType(source, R.id.iv_phone_confirm, "field 'ivPhoneConfirm'", ImageView.class);
    target. tvServiceMoney = Utils.findRequiredViewAsType(source, R.id.tv_service_money, "field 'tvServiceMoney'", TextView.class);
    target. tvServiceDesc = Utils.findRequiredViewAsType(source, R.id.tv_service_desc, "field 'tvServiceDesc'", TextView.class);
    target. tvInvitedTime = Utils.findRequiredViewAsType(source, R.id.tv_invited_time, "field 'tvInvitedTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_see_detail, "field 'btnSeeDetail' and method 'onViewClicked'");
    target. btnSeeDetail = Utils.castView(view, R.id.btn_see_detail, "field 'btnSeeDetail'", TextView.class);
    btnSeeDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_connect_user, "field 'btnConnectUser' and method 'onViewClicked'");
    target. btnConnectUser = Utils.castView(view, R.id.btn_connect_user, "field 'btnConnectUser'", TextView.class);
    btnConnectUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_pay_money, "field 'btnPayMoney' and method 'onViewClicked'");
    target. btnPayMoney = Utils.castView(view, R.id.btn_pay_money, "field 'btnPayMoney'", TextView.class);
    btnPayMoneyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target. llGender = Utils.findRequiredViewAsType(source, R.id.ll_gender, "field 'llGender'", LinearLayout.class);
    // The gender icon comes from imgV_gender and ageView from tv_gender, so the ids and field
    // names here do not match one to one.
    target. genderView = Utils.findRequiredViewAsType(source, R.id.imgV_gender, "field 'genderView'", ImageView.class);
    target. ageView = Utils.findRequiredViewAsType(source, R.id.tv_gender, "field 'ageView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_to_evaluate, "field 'btnToEvaluate' and method 'onViewClicked'");
    target. btnToEvaluate = Utils.castView(view, R.id.btn_to_evaluate, "field 'btnToEvaluate'", TextView.class);
    btnToEvaluateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target. tvOutTime = Utils.findRequiredViewAsType(source, R.id.tv_out_time, "field 'tvOutTime'", TextView.class);
    target. startEndTime = Utils.findRequiredViewAsType(source, R.id.service_start_end_time, "field 'startEndTime'", TextView.class);
    target. serviceAddress = Utils.findRequiredViewAsType(source, R.id.service_address, "field 'serviceAddress'", TextView.class);
    // btnLeft gets a click listener but no field in the activity, so the activity sees only its
    // clicks; its description names just the method.
    view = Utils.findRequiredView(source, R.id.btnLeft, "method 'onViewClicked'");
    btnLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Releases everything the constructor set: the activity's fields first, then the stored
   * clickable views' listeners, so neither the views nor the listeners keep the activity
   * reachable.
   */
  @Override
  @CallSuper
  public void unbind() {
    RequireDetailActivity target = this.target;
    // Calling unbind a second time throws here, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field the constructor assigned is nulled, including the typed views behind click
    // handlers; btnLeft has no field, so it is handled only in the listener block below.
    target. tvTitle = null;
    target. tvRight = null;
    target. rllTitle = null;
    target. ivUserHead = null;
    target. tvRequireTitle = null;
    target. tvServiceTime = null;
    target. tvRequestedNum = null;
    target. headRecycle = null;
    target. llTabUser = null;
    target. cvInvitedUserHead = null;
    target. tvInvitedUserName = null;
    target. tvInvitedUserDistance = null;
    target. llInvitedUserInfo = null;
    target. llBottomOperate = null;
    target. llNoMsg = null;
    target. ivZfbConfirm = null;
    target. ivNameConfirm = null;
    target. ivPhoneConfirm = null;
    target. tvServiceMoney = null;
    target. tvServiceDesc = null;
    target. tvInvitedTime = null;
    target. btnSeeDetail = null;
    target. btnConnectUser = null;
    target. btnPayMoney = null;
    target. llGender = null;
    target. genderView = null;
    target. ageView = null;
    target. btnToEvaluate = null;
    target. tvOutTime = null;
    target. startEndTime = null;
    target. serviceAddress = null;

    // The anonymous listeners capture the activity, so removing them from each stored view breaks
    // that reference; each stored view is then dropped.
    tvRightView.setOnClickListener(null);
    tvRightView = null;
    btnSeeDetailView.setOnClickListener(null);
    btnSeeDetailView = null;
    btnConnectUserView.setOnClickListener(null);
    btnConnectUserView = null;
    btnPayMoneyView.setOnClickListener(null);
    btnPayMoneyView = null;
    btnToEvaluateView.setOnClickListener(null);
    btnToEvaluateView = null;
    btnLeftView.setOnClickListener(null);
    btnLeftView = null;
  }
}
