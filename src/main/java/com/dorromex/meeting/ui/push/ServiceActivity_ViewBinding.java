/*
 * Connects ServiceActivity's view fields to views found by id under a root view, and sends clicks
 * on four other views to the activity's single onClick method. The constructor does all lookups
 * and listener setup at once. unbind later clears the fields and listeners, and it may be called
 * only once per binding object.
 */
package com.dorromex.meeting.ui.push;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorromex.meeting.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class ServiceActivity_ViewBinding implements Unbinder {
  private ServiceActivity target;

  /**
   * Each of these four fields holds one clicked view found in the constructor, so that unbind can
   * remove its listener later.
   */
  private View view2131820781;

  private View view2131820783;

  private View view2131820788;

  private View view2131820787;

  @UiThread
  public ServiceActivity_ViewBinding(ServiceActivity target) {
    // Uses the window's decor view as the search root, so the activity must already have set its
    // content view, or the required lookups below will fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ServiceActivity_ViewBinding(final ServiceActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // string names the field in that error.
    target.tv_bengintime = Utils.findRequiredViewAsType(source, R.id.tv_bengintime, "field 'tv_bengintime'", TextView.class);
    target.tv_endtime = Utils.findRequiredViewAsType(source, R.id.tv_endtime, "field 'tv_endtime'", TextView.class);
    target.idFlowlayout = Utils.findRequiredViewAsType(source, R.id.id_flowlayout, "field 'idFlowlayout'", TagFlowLayout.class);
    target.layoutEdit = Utils.findRequiredViewAsType(source, R.id.layout_edit, "field 'layoutEdit'", LinearLayout.class);
    target.edit_amount = Utils.findRequiredViewAsType(source, R.id.edit_amount, "field 'edit_amount'", EditText.class);
    target.edit_address = Utils.findRequiredViewAsType(source, R.id.edit_address, "field 'edit_address'", EditText.class);
    target.edit_need = Utils.findRequiredViewAsType(source, R.id.edit_need, "field 'edit_need'", EditText.class);
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
    // The same local variable is reused for each clicked view; the field assignment right after
    // keeps a reference to it.
    view = Utils.findRequiredView(source, R.id.layout_bengintime, "method 'onClick'");
    view2131820781 = view;
    // The debouncing listener ignores a click that arrives before the previous one has been
    // handled, so a fast double tap triggers onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four views call the same target.onClick, so that method must tell them apart by the
        // view it receives.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_endtime, "method 'onClick'");
    view2131820783 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_appointment, "method 'onClick'");
    view2131820788 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_agreement, "method 'onClick'");
    view2131820787 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ServiceActivity target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first is what makes a repeated unbind fail on the check above.
    this.target = null;

    target.tv_bengintime = null;
    target.tv_endtime = null;
    target.idFlowlayout = null;
    target.layoutEdit = null;
    target.edit_amount = null;
    target.edit_address = null;
    target.edit_need = null;
    target.checkbox = null;

    // Removing the listeners drops the anonymous listeners, and with them their reference to the
    // activity held through target.
    view2131820781.setOnClickListener(null);
    view2131820781 = null;
    view2131820783.setOnClickListener(null);
    view2131820783 = null;
    view2131820788.setOnClickListener(null);
    view2131820788 = null;
    view2131820787.setOnClickListener(null);
    view2131820787 = null;
  }
}
