/*
 * Wires ServiceDemandActivity's annotated fields and its click handler to the views in its layout,
 * and undoes that wiring on unbind. The constructor looks up each view by id under a root view and
 * assigns it to the matching activity field. For the five clickable ids it also installs a
 * listener that forwards to onViewClicked. Those clickable views are kept in this object's own
 * fields because unbind needs them after the activity fields are nulled, and tv_fenxiang has no
 * activity field at all.
 */
package com.dorromex.meeting.ui.myservice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorromex.meeting.R;
import com.dorromex.meeting.widget.CircleImageView;

public class ServiceDemandActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; a null value marks the bindings as cleared.
   */
  private ServiceDemandActivity target;

  /**
   * Kept only so unbind can remove their listeners.
   */
  private View imgVAvatarView;
  private View tvLianxiView;
  private View tvYingyaoView;
  private View tvRightView;
  private View tvFenxiangView;

  @UiThread
  public ServiceDemandActivity_ViewBinding(ServiceDemandActivity target) {
    // Uses the window's decor view as the search root, so any id in the activity's content can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ServiceDemandActivity_ViewBinding(final ServiceDemandActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent; the description string names both the field and
    // the method, so the error says which binding failed.
    view = Utils.findRequiredView(source, R.id.imgV_avatar, "field 'imgV_avatar' and method 'onViewClicked'");
    // castView checks that the found view is a CircleImageView before it is assigned.
    target.imgV_avatar = Utils.castView(view, R.id.imgV_avatar, "field 'imgV_avatar'", CircleImageView.class);
    imgVAvatarView = view;
    // DebouncingOnClickListener ignores further clicks on debounced views until the main thread
    // handles its re-enable message, so a quick double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Views without a click handler need only findRequiredViewAsType, which finds and casts in one
    // step.
    target.tv_nick_name = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'tv_nick_name'", TextView.class);
    target.tv_distance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tv_distance'", TextView.class);
    target.tv_gender = Utils.findRequiredViewAsType(source, R.id.tv_gender, "field 'tv_gender'", TextView.class);
    target.imgV_gender = Utils.findRequiredViewAsType(source, R.id.imgV_gender, "field 'imgV_gender'", ImageView.class);
    target.ll_gender = Utils.findRequiredViewAsType(source, R.id.ll_gender, "field 'll_gender'", LinearLayout.class);
    target.imgV_alipay = Utils.findRequiredViewAsType(source, R.id.imgV_alipay, "field 'imgV_alipay'", ImageView.class);
    target.imgV_identity = Utils.findRequiredViewAsType(source, R.id.imgV_identity, "field 'imgV_identity'", ImageView.class);
    target.imgV_phone = Utils.findRequiredViewAsType(source, R.id.imgV_phone, "field 'imgV_phone'", ImageView.class);
    target.tv_dingjin = Utils.findRequiredViewAsType(source, R.id.tv_dingjin, "field 'tv_dingjin'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_lianxi, "field 'tv_lianxi' and method 'onViewClicked'");
    target.tv_lianxi = Utils.castView(view, R.id.tv_lianxi, "field 'tv_lianxi'", TextView.class);
    tvLianxiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_yingyao, "field 'tv_yingyao' and method 'onViewClicked'");
    target.tv_yingyao = Utils.castView(view, R.id.tv_yingyao, "field 'tv_yingyao'", TextView.class);
    tvYingyaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tv_requirement = Utils.findRequiredViewAsType(source, R.id.tv_requirement, "field 'tv_requirement'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tv_right' and method 'onViewClicked'");
    target.tv_right = Utils.castView(view, R.id.tv_right, "field 'tv_right'", TextView.class);
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.serviceStartTime = Utils.findRequiredViewAsType(source, R.id.tv_service_start_time, "field 'serviceStartTime'", TextView.class);
    target.serviceEndTime = Utils.findRequiredViewAsType(source, R.id.tv_service_end_time, "field 'serviceEndTime'", TextView.class);
    target.tvServiceAddress = Utils.findRequiredViewAsType(source, R.id.tv_service_address, "field 'tvServiceAddress'", TextView.class);
    // tv_fenxiang is looked up only to attach the click listener; the activity has no field for
    // it.
    view = Utils.findRequiredView(source, R.id.tv_fenxiang, "method 'onViewClicked'");
    tvFenxiangView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ServiceDemandActivity target = this.target;
    // A second unbind throws instead of doing nothing, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields drops its references to the layout's views.
    target.imgV_avatar = null;
    target.tv_nick_name = null;
    target.tv_distance = null;
    target.tv_gender = null;
    target.imgV_gender = null;
    target.ll_gender = null;
    target.imgV_alipay = null;
    target.imgV_identity = null;
    target.imgV_phone = null;
    target.tv_dingjin = null;
    target.tv_lianxi = null;
    target.tv_yingyao = null;
    target.tv_requirement = null;
    target.tv_right = null;
    target.serviceStartTime = null;
    target.serviceEndTime = null;
    target.tvServiceAddress = null;

    // Removing the listeners cuts the link from each view back to the activity through the
    // forwarding listener.
    imgVAvatarView.setOnClickListener(null);
    imgVAvatarView = null;
    tvLianxiView.setOnClickListener(null);
    tvLianxiView = null;
    tvYingyaoView.setOnClickListener(null);
    tvYingyaoView = null;
    tvRightView.setOnClickListener(null);
    tvRightView = null;
    tvFenxiangView.setOnClickListener(null);
    tvFenxiangView = null;
  }
}
