/*
 * Binds SetPwdActivity's four input fields and its code button, and routes tv_code, tv_ok and
 * btnLeft clicks to onViewClicked; unbind reverses all of it.
 */
package com.dorromex.meeting.ui.mine.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorromex.meeting.R;

public class SetPwdActivity_ViewBinding implements Unbinder {
  private SetPwdActivity target;

  private View tvCodeView;
  private View btnLeftView;
  private View tvOkView;

  @UiThread
  public SetPwdActivity_ViewBinding(SetPwdActivity target) {
    // Using the decor view as root lets the lookups reach any view in the activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetPwdActivity_ViewBinding(final SetPwdActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the tv_code field and its click binding; the view is kept in
    // tvCodeView so the listener can be removed later.
    view = Utils.findRequiredView(source, R.id.tv_code, "field 'tv_code' and method 'onViewClicked'");
    target.tv_code = Utils.castView(view, R.id.tv_code, "field 'tv_code'", TextView.class);
    tvCodeView = view;
    // DebouncingOnClickListener ignores repeated taps in quick succession before forwarding to
    // onViewClicked, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.edt_phoneNumber = Utils.findRequiredViewAsType(source, R.id.edt_phoneNumber, "field 'edt_phoneNumber'", EditText.class);
    target.edt_pwd1 = Utils.findRequiredViewAsType(source, R.id.edt_pwd1, "field 'edt_pwd1'", EditText.class);
    target.edt_pwd2 = Utils.findRequiredViewAsType(source, R.id.edt_pwd2, "field 'edt_pwd2'", EditText.class);
    target.edt_code = Utils.findRequiredViewAsType(source, R.id.edt_code, "field 'edt_code'", EditText.class);
    // btnLeft is not a field of the activity, so only a listener is attached to it.
    view = Utils.findRequiredView(source, R.id.btnLeft, "method 'onViewClicked'");
    btnLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ok, "method 'onViewClicked'");
    tvOkView = view;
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
    SetPwdActivity target = this.target;
    // Calling unbind again throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_code = null;
    target.edt_phoneNumber = null;
    target.edt_pwd1 = null;
    target.edt_pwd2 = null;
    target.edt_code = null;

    // The listeners are removed so that no click reaches onViewClicked after the fields have been
    // nulled.
    tvCodeView.setOnClickListener(null);
    tvCodeView = null;
    btnLeftView.setOnClickListener(null);
    btnLeftView = null;
    tvOkView.setOnClickListener(null);
    tvOkView = null;
  }
}
