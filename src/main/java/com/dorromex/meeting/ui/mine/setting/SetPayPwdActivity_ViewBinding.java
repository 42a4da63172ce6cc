/*
 * Wires SetPayPwdActivity's views and its three click targets to onViewClicked, and undoes both on
 * unbind.
 */
package com.dorromex.meeting.ui.mine.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorromex.meeting.R;

public class SetPayPwdActivity_ViewBinding implements Unbinder {
  private SetPayPwdActivity target;

  private View tvCodeView;
  private View btnLeftView;
  private View tvOkView;

  @UiThread
  public SetPayPwdActivity_ViewBinding(SetPayPwdActivity target) {
    // Searches the whole window, so every view in the activity layout, btnLeft included, can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetPayPwdActivity_ViewBinding(final SetPayPwdActivity target, View source) {
    this.target = target;

    View view;
    // tv_code is both a field and a click target, so it is looked up once, cast for the field, and
    // kept in tvCodeView for unbinding.
    view = Utils.findRequiredView(source, R.id.tv_code, "field 'tv_code' and method 'onViewClicked'");
    target.tv_code = Utils.castView(view, R.id.tv_code, "field 'tv_code'", TextView.class);
    tvCodeView = view;
    // Each target gets a DebouncingOnClickListener, which ignores repeated clicks in quick
    // succession before forwarding to onViewClicked, where the view id selects the action.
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
    target.ll_msg_code = Utils.findRequiredViewAsType(source, R.id.ll_msg_code, "field 'll_msg_code'", LinearLayout.class);
    // btnLeft and tv_ok have only click bindings, so their views are held solely in these private
    // fields for unbind.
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
    SetPayPwdActivity target = this.target;
    // A second unbind throws, because target is cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_code = null;
    target.edt_phoneNumber = null;
    target.edt_pwd1 = null;
    target.edt_pwd2 = null;
    target.edt_code = null;
    target.ll_msg_code = null;

    // Clearing the listeners stops clicks from reaching an activity whose fields are already null.
    tvCodeView.setOnClickListener(null);
    tvCodeView = null;
    btnLeftView.setOnClickListener(null);
    btnLeftView = null;
    tvOkView.setOnClickListener(null);
    tvOkView = null;
  }
}
