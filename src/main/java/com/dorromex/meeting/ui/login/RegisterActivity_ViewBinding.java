/*
 * Wires RegisterActivity to its layout. Five view fields are looked up and cast. Four views (the
 * code button, the agreement text, the login button and the back button) get click listeners that
 * all forward to onViewClicked. Each clicked view is also kept in a private field so unbind can
 * detach its listener. The one-argument constructor searches the activity window's decor view, and
 * any missing or wrongly typed required view makes the lookup throw.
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

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  /**
   * These four view fields exist only so unbind can remove the click listener from each bound
   * view: code button, login button, agreement text and back button, in declaration order.
   */
  private View view2131821230;

  private View view2131821232;

  private View view2131820787;

  private View view2131820858;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    target.edt_userName = Utils.findRequiredViewAsType(source, R.id.edt_userName, "field 'edt_userName'", EditText.class);
    target.edt_pwd = Utils.findRequiredViewAsType(source, R.id.edt_pwd, "field 'edt_pwd'", EditText.class);
    target.edt_code = Utils.findRequiredViewAsType(source, R.id.edt_code, "field 'edt_code'", EditText.class);
    // The code view is both a field and a click target, so it is looked up once with
    // findRequiredView and then cast for the field.
    view = Utils.findRequiredView(source, R.id.tv_getCode, "field 'tv_getCode' and method 'onViewClicked'");
    target.tv_getCode = Utils.castView(view, R.id.tv_getCode, "field 'tv_getCode'", TextView.class);
    view2131821230 = view;
    // ButterKnife's DebouncingOnClickListener ignores repeat clicks that arrive before its posted
    // re-enable runs, then calls doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_agreement, "field 'tv_Agreement' and method 'onViewClicked'");
    target.tv_Agreement = Utils.castView(view, R.id.tv_agreement, "field 'tv_Agreement'", TextView.class);
    view2131820787 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_login and btnLeft bind only the click method, so no activity field is set for them.
    view = Utils.findRequiredView(source, R.id.tv_login, "method 'onViewClicked'");
    view2131821232 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnLeft, "method 'onViewClicked'");
    view2131820858 = view;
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
    RegisterActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edt_userName = null;
    target.edt_pwd = null;
    target.edt_code = null;
    target.tv_getCode = null;
    target.tv_Agreement = null;

    // Listeners are removed so these views no longer call into the unbound activity.
    view2131821230.setOnClickListener(null);
    view2131821230 = null;
    view2131820787.setOnClickListener(null);
    view2131820787 = null;
    view2131821232.setOnClickListener(null);
    view2131821232 = null;
    view2131820858.setOnClickListener(null);
    view2131820858 = null;
  }
}
