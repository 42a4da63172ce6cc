/*
 * Connects MeFragment to its inflated layout. It fills five view fields and attaches a click
 * listener to fifteen views, each forwarding to the fragment's single onViewClicked. unbind undoes
 * both. Each clickable view is kept in its own private field only so that unbind can detach the
 * listener from the exact instance. Butter Knife's debouncing listener ignores a quick second tap,
 * on the same or another bound view, until the first has been handled. This prevents a double tap
 * from opening two activities.
 */
package com.dorromex.meeting.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorromex.meeting.R;

public class MeFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound. It is null after unbind, and the guard in unbind relies on that.
   */
  private MeFragment target;

  /**
   * Clickable views held only for unbind, which must reach the same instances to remove their
   * listeners.
   */
  private View profileImageView;
  private View imgrightView;
  private View llGoView;
  private View llShezhiView;
  private View llZhuyeView;
  private View imgVZhuyeView;
  private View llZhanghuView;
  private View llRenzhengView;
  private View llJinengView;
  private View llDongtaiView;
  private View llGuanzhuView;
  private View llYaoqingView;
  private View llGonglueView;
  private View llUseGuideView;
  private View llPublishDynamicView;

  @UiThread
  public MeFragment_ViewBinding(final MeFragment target, View source) {
    this.target = target;

    // Reused for each lookup below. Its value is copied into the matching private field before it
    // is overwritten.
    View view;
    target.btnLeft = Utils.findRequiredViewAsType(source, R.id.btnLeft, "field 'btnLeft'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tv_nick_name = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'tv_nick_name'", TextView.class);
    // profile_image is both a field and a click target. The view is found once as a plain View,
    // then castView checks that it is an ImageView, and the same instance gets the listener.
    view = Utils.findRequiredView(source, R.id.profile_image, "field 'profile_image' and method 'onViewClicked'");
    target.profile_image = Utils.castView(view, R.id.profile_image, "field 'profile_image'", ImageView.class);
    profileImageView = view;
    // Forwards the raw clicked view, so onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Same pattern as profile_image: one lookup serves both the imgright field and its click
    // listener.
    view = Utils.findRequiredView(source, R.id.imgright, "field 'imgright' and method 'onViewClicked'");
    target.imgright = Utils.castView(view, R.id.imgright, "field 'imgright'", ImageView.class);
    imgrightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Click-only view with no fragment field, so the error text mentions only the method.
    view = Utils.findRequiredView(source, R.id.ll_go, "method 'onViewClicked'");
    llGoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_shezhi, "method 'onViewClicked'");
    llShezhiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // ll_zhuye, ll_go and imgV_zhuye all land in the same case of onViewClicked and open the same
    // personal page.
    view = Utils.findRequiredView(source, R.id.ll_zhuye, "method 'onViewClicked'");
    llZhuyeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgV_zhuye, "method 'onViewClicked'");
    imgVZhuyeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_zhanghu, "method 'onViewClicked'");
    llZhanghuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_renzheng, "method 'onViewClicked'");
    llRenzhengView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_jineng, "method 'onViewClicked'");
    llJinengView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The dynamics entry, like the others, reaches the fragment only through onViewClicked.
    view = Utils.findRequiredView(source, R.id.ll_dongtai, "method 'onViewClicked'");
    llDongtaiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_guanzhu, "method 'onViewClicked'");
    llGuanzhuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_yaoqing, "method 'onViewClicked'");
    llYaoqingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_gonglue, "method 'onViewClicked'");
    llGonglueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_use_guide, "method 'onViewClicked'");
    llUseGuideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Last binding in the constructor. A missing id anywhere above fails the whole bind before any
    // later listener is set.
    view = Utils.findRequiredView(source, R.id.ll_publish_dynamic, "method 'onViewClicked'");
    llPublishDynamicView = view;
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
    MeFragment target = this.target;
    // Unbinding twice throws. MeFragment calls this once, from onDestroyView.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fragment code that reaches these fields after onDestroyView sees null.
    target.btnLeft = null;
    target.tvTitle = null;
    target.tv_nick_name = null;
    target.profile_image = null;
    target.imgright = null;

    // Each listener is removed before its reference is dropped. Otherwise the view would still
    // hold a listener that points at the fragment.
    profileImageView.setOnClickListener(null);
    profileImageView = null;
    imgrightView.setOnClickListener(null);
    imgrightView = null;
    llGoView.setOnClickListener(null);
    llGoView = null;
    llShezhiView.setOnClickListener(null);
    llShezhiView = null;
    llZhuyeView.setOnClickListener(null);
    llZhuyeView = null;
    imgVZhuyeView.setOnClickListener(null);
    imgVZhuyeView = null;
    llZhanghuView.setOnClickListener(null);
    llZhanghuView = null;
    llRenzhengView.setOnClickListener(null);
    llRenzhengView = null;
    llJinengView.setOnClickListener(null);
    llJinengView = null;
    llDongtaiView.setOnClickListener(null);
    llDongtaiView = null;
    llGuanzhuView.setOnClickListener(null);
    llGuanzhuView = null;
    llYaoqingView.setOnClickListener(null);
    llYaoqingView = null;
    llGonglueView.setOnClickListener(null);
    llGonglueView = null;
    llUseGuideView.setOnClickListener(null);
    llUseGuideView = null;
    // The last view is released the same way, so after unbind the binding holds no views and no
    // fragment.
    llPublishDynamicView.setOnClickListener(null);
    llPublishDynamicView = null;
  }
}
