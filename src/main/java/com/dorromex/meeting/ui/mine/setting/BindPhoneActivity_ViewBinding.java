/*
 * Wires BindPhoneActivity's annotated fields and click handler to the views in its layout, and
 * undoes that in unbind. The one-argument constructor looks views up from the window's decor view,
 * so it must run after setContentView. Both clickable views call the same onViewClicked, which
 * tells them apart by view id.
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

public class BindPhoneActivity_ViewBinding implements Unbinder {
  private BindPhoneActivity target;

  private View view2131820791;

  private View view2131820794;

  @UiThread
  public BindPhoneActivity_ViewBinding(BindPhoneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindPhoneActivity_ViewBinding(final BindPhoneActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the quoted field when the id is missing or
    // belongs to another view type.
    target.edt_phoneNumber = Utils.findRequiredViewAsType(source, R.id.edt_phoneNumber, "field 'edt_phoneNumber'", EditText.class);
    target.edt_code = Utils.findRequiredViewAsType(source, R.id.edt_code, "field 'edt_code'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_code, "field 'tv_getCode' and method 'onViewClicked'");
    target.tv_getCode = Utils.castView(view, R.id.tv_code, "field 'tv_getCode'", TextView.class);
    // Kept so that unbind can remove the listener from this same view.
    view2131820791 = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous one has finished
    // on the main thread, so a double tap sends only one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ok, "method 'onViewClicked'");
    view2131820794 = view;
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
    BindPhoneActivity target = this.target;
    // Calling unbind a second time is an error, not a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edt_phoneNumber = null;
    target.edt_code = null;
    target.tv_getCode = null;

    view2131820791.setOnClickListener(null);
    view2131820791 = null;
    view2131820794.setOnClickListener(null);
    view2131820794 = null;
  }
}
