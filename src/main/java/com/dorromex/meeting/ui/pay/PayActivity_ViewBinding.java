/*
 * Connects PayActivity's annotated fields and click handler to its views. The constructor looks up
 * tv_num, rb1 and rb2 by id and routes taps on tv_pay and btnLeft to onViewClicked. unbind
 * reverses every one of these steps, detaching the listeners and nulling the fields.
 */
package com.dorromex.meeting.ui.pay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorromex.meeting.R;

public class PayActivity_ViewBinding implements Unbinder {
  private PayActivity target;

  private View view2131820855;

  private View view2131820858;

  @UiThread
  public PayActivity_ViewBinding(PayActivity target) {
    // The window's decor view serves as the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayActivity_ViewBinding(final PayActivity target, View source) {
    this.target = target;

    View view;
    target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
    target.rb1 = Utils.findRequiredViewAsType(source, R.id.rb1, "field 'rb1'", RadioButton.class);
    target.rb2 = Utils.findRequiredViewAsType(source, R.id.rb2, "field 'rb2'", RadioButton.class);
    // Both listeners are debounced, so a rapid second tap is dropped before it reaches
    // onViewClicked; each view is kept so that unbind can detach it.
    view = Utils.findRequiredView(source, R.id.tv_pay, "method 'onViewClicked'");
    view2131820855 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnLeft, "method 'onViewClicked'");
    view2131820858 = view;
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
    PayActivity target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_num = null;
    target.rb1 = null;
    target.rb2 = null;

    view2131820855.setOnClickListener(null);
    view2131820855 = null;
    view2131820858.setOnClickListener(null);
    view2131820858 = null;
  }
}
