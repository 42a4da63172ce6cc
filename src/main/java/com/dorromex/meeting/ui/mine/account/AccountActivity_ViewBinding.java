/*
 * Sets AccountActivity's view fields and click handlers by looking up ids under a root view, and
 * undoes all of it in unbind. The one-argument constructor uses the window's decor view as that
 * root. Four clicked views are kept in fields so that unbind can detach their listeners. Every
 * click goes to the activity's onViewClicked, which tells the views apart by id.
 */
package com.dorromex.meeting.ui.mine.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorromex.meeting.R;
import com.dorromex.meeting.widget.PtrLayout;

public class AccountActivity_ViewBinding implements Unbinder {
  private AccountActivity target;

  /**
   * Each of these four fields holds a view that was given a click listener, so unbind can remove
   * that listener later.
   */
  private View view2131821254;

  private View view2131821212;

  private View view2131821210;

  private View view2131820900;

  @UiThread
  public AccountActivity_ViewBinding(AccountActivity target) {
    // Binding from the decor view only works after setContentView, which is why loadViewLayout
    // binds right after setting the layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountActivity_ViewBinding(final AccountActivity target, View source) {
    this.target = target;

    View view;
    // These required lookups throw if the layout lacks the id, so a layout change that drops one
    // of these views fails at bind time rather than later.
    target.btnLeft = Utils.findRequiredViewAsType(source, R.id.btnLeft, "field 'btnLeft'", ImageView.class);
    // tv_right is both a field and a click target, so it is looked up once and then cast for the
    // field.
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tv_right' and method 'onViewClicked'");
    target.tv_right = Utils.castView(view, R.id.tv_right, "field 'tv_right'", TextView.class);
    view2131821254 = view;
    // The debouncing listener drops rapid repeat clicks before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
    target.tv_shouru_num = Utils.findRequiredViewAsType(source, R.id.tv_shouru_num, "field 'tv_shouru_num'", TextView.class);
    target.tv_xiaofei_num = Utils.findRequiredViewAsType(source, R.id.tv_xiaofei_num, "field 'tv_xiaofei_num'", TextView.class);
    target.ptr = Utils.findRequiredViewAsType(source, R.id.ptr, "field 'ptr'", PtrLayout.class);
    // tv_chongzhi, tv_shouru and tv_commit are click targets only; the activity keeps no field for
    // them.
    view = Utils.findRequiredView(source, R.id.tv_chongzhi, "method 'onViewClicked'");
    view2131821212 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_shouru, "method 'onViewClicked'");
    view2131821210 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_commit, "method 'onViewClicked'");
    view2131820900 = view;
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
    AccountActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the views be released together with the layout.
    target.btnLeft = null;
    target.tv_right = null;
    target.tv_num = null;
    target.tv_shouru_num = null;
    target.tv_xiaofei_num = null;
    target.ptr = null;

    // The listeners are removed because each one holds the activity and would otherwise keep it
    // alive.
    view2131821254.setOnClickListener(null);
    view2131821254 = null;
    view2131821212.setOnClickListener(null);
    view2131821212 = null;
    view2131821210.setOnClickListener(null);
    view2131821210 = null;
    view2131820900.setOnClickListener(null);
    view2131820900 = null;
  }
}
