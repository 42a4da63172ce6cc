/*
 * Connects ForgetPwdActivity's fields and click handling to its layout. Four text fields and the
 * get-code label are looked up under a root view and stored on the activity. Both the get-code and
 * the login label pass the tapped view to onViewClicked, which tells them apart by id. unbind
 * clears those fields, detaches both listeners and throws if called again.
 */
package com.dorromex.meeting.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorromex.meeting.R;

public class ForgetPwdActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and the first unbind.
   */
  private ForgetPwdActivity target;

  /**
   * Retained only so unbind can remove the listener.
   */
  private View getCodeClickView;

  private View loginClickView;

  @UiThread
  public ForgetPwdActivity_ViewBinding(ForgetPwdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetPwdActivity_ViewBinding(final ForgetPwdActivity target, View source) {
    this.target = target;

    View view;
    // The view with id edt_phoneNumber is stored in the field edt_userName.
    target.edt_userName = Utils.findRequiredViewAsType(source, R.id.edt_phoneNumber, "field 'edt_userName'", EditText.class);
    target.edt_pwd = Utils.findRequiredViewAsType(source, R.id.edt_pwd, "field 'edt_pwd'", EditText.class);
    target.edt_pwd2 = Utils.findRequiredViewAsType(source, R.id.edt_pwd2, "field 'edt_pwd2'", EditText.class);
    target.edt_code = Utils.findRequiredViewAsType(source, R.id.edt_code, "field 'edt_code'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_getCode, "field 'tv_getCode' and method 'onViewClicked'");
    target.tv_getCode = Utils.castView(view, R.id.tv_getCode, "field 'tv_getCode'", TextView.class);
    getCodeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_login has no field on the activity, so the found view is kept only as a click source.
    view = Utils.findRequiredView(source, R.id.tv_login, "method 'onViewClicked'");
    loginClickView = view;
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
    ForgetPwdActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edt_userName = null;
    target.edt_pwd = null;
    target.edt_pwd2 = null;
    target.edt_code = null;
    target.tv_getCode = null;

    // Removing the listeners stops these views from holding the anonymous listeners, which capture
    // the activity.
    getCodeClickView.setOnClickListener(null);
    getCodeClickView = null;
    loginClickView.setOnClickListener(null);
    loginClickView = null;
  }
}
