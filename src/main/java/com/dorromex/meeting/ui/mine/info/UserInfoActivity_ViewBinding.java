/*
 * Binds UserInfoActivity's layout to its fields and its single click handler. The constructor
 * looks up every id under the source view and casts btnLeft, tv_nick_name, tv_nianling, tv_xingbie
 * and imgV_avatar into the activity's fields. It gives btnLeft, imgV_avatar, ll_avatar,
 * ll_nickName, ll_nianling and ll_xingbie debouncing listeners that call onViewClicked, and keeps
 * those six views only so unbind can remove their listeners. unbind nulls the activity fields and
 * listeners and throws if called a second time.
 */
package com.dorromex.meeting.ui.mine.info;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorromex.meeting.R;

public class UserInfoActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; a null target marks the bindings as cleared.
   */
  private UserInfoActivity target;

  private View btnLeftView;

  private View imgVAvatarView;

  private View llAvatarView;

  private View llNickNameView;

  private View llNianlingView;

  private View llXingbieView;

  @UiThread
  public UserInfoActivity_ViewBinding(UserInfoActivity target) {
    // Looks views up from the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
    this.target = target;

    View view;
    // btnLeft is both a field and a click source, so one lookup serves both, and the cast checks
    // that it is an ImageView.
    view = Utils.findRequiredView(source, R.id.btnLeft, "field 'btnLeft' and method 'onViewClicked'");
    target.btnLeft = Utils.castView(view, R.id.btnLeft, "field 'btnLeft'", ImageView.class);
    btnLeftView = view;
    // Debouncing drops rapid repeat clicks, so a double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The three text labels are fields only and get no listener.
    target.tv_nick_name = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'tv_nick_name'", TextView.class);
    target.tv_nianling = Utils.findRequiredViewAsType(source, R.id.tv_nianling, "field 'tv_nianling'", TextView.class);
    target.tv_xingbie = Utils.findRequiredViewAsType(source, R.id.tv_xingbie, "field 'tv_xingbie'", TextView.class);
    view = Utils.findRequiredView(source, R.id.imgV_avatar, "field 'imgV_avatar' and method 'onViewClicked'");
    target.imgV_avatar = Utils.castView(view, R.id.imgV_avatar, "field 'imgV_avatar'", ImageView.class);
    imgVAvatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The ll_ rows are click targets only; no field on the activity receives them.
    view = Utils.findRequiredView(source, R.id.ll_avatar, "method 'onViewClicked'");
    llAvatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_nickName, "method 'onViewClicked'");
    llNickNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_nianling, "method 'onViewClicked'");
    llNianlingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_xingbie, "method 'onViewClicked'");
    llXingbieView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    UserInfoActivity target = this.target;
    // Guards against a second unbind, since target is nulled right after.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnLeft = null;
    target.tv_nick_name = null;
    target.tv_nianling = null;
    target.tv_xingbie = null;
    target.imgV_avatar = null;

    // Clearing each listener removes the view's reference to the anonymous listener, which holds
    // the activity.
    btnLeftView.setOnClickListener(null);
    btnLeftView = null;
    imgVAvatarView.setOnClickListener(null);
    imgVAvatarView = null;
    llAvatarView.setOnClickListener(null);
    llAvatarView = null;
    llNickNameView.setOnClickListener(null);
    llNickNameView = null;
    llNianlingView.setOnClickListener(null);
    llNianlingView = null;
    llXingbieView.setOnClickListener(null);
    llXingbieView = null;
  }
}
