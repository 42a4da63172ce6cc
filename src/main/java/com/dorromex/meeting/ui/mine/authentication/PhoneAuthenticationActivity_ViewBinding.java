/*
 * Binds PhoneAuthenticationActivity's fields by view id and routes taps on the code and bind
 * buttons to its onViewClicked through debouncing listeners. unbind reverses this. Each lookup
 * throws if the layout lacks the id, naming the field or method in the message.
 */
package com.dorromex.meeting.ui.mine.authentication;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorromex.meeting.R;

public class PhoneAuthenticationActivity_ViewBinding implements Unbinder {
  private PhoneAuthenticationActivity target;

  /**
   * The clickable views are kept so unbind can detach their listeners.
   */
  private View tvGetCodeView;

  private View tvBindView;

  @UiThread
  public PhoneAuthenticationActivity_ViewBinding(PhoneAuthenticationActivity target) {
    // The activity form searches the whole window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhoneAuthenticationActivity_ViewBinding(final PhoneAuthenticationActivity target,
      View source) {
    this.target = target;

    View view;
    target.edt_phoneNumber = Utils.findRequiredViewAsType(source, R.id.edt_phoneNumber, "field 'edt_phoneNumber'", EditText.class);
    target.edt_code = Utils.findRequiredViewAsType(source, R.id.edt_code, "field 'edt_code'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_getCode, "field 'tv_getCode' and method 'onViewClicked'");
    target.tv_getCode = Utils.castView(view, R.id.tv_getCode, "field 'tv_getCode'", TextView.class);
    tvGetCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The bind button has no field on the activity and only gets a click listener.
    view = Utils.findRequiredView(source, R.id.tv_bind, "method 'onViewClicked'");
    tvBindView = view;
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
    PhoneAuthenticationActivity target = this.target;
    // A second unbind throws, because the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edt_phoneNumber = null;
    target.edt_code = null;
    target.tv_getCode = null;

    // Removing the listeners ensures a late tap cannot call back into the released activity.
    tvGetCodeView.setOnClickListener(null);
    tvGetCodeView = null;
    tvBindView.setOnClickListener(null);
    tvBindView = null;
  }
}
