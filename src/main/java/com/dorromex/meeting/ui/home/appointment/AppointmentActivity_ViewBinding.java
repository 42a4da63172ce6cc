/*
 * Connects AppointmentActivity's annotated fields to the views inside a source view, and sends
 * clicks on the two time rows to the activity's onClick. The constructor looks up every field and
 * attaches the listeners. unbind reverses all of it, nulling the fields and removing the listeners
 * it set. The instance holds its target until unbind and refuses a second unbind.
 */
package com.dorromex.meeting.ui.home.appointment;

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
import com.dorromex.meeting.widget.CircleImageView;
import com.zhy.view.flowlayout.TagFlowLayout;

public class AppointmentActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind. A null value means the bindings are already
   * cleared.
   */
  private AppointmentActivity target;

  /**
   * The two clickable rows are kept so unbind can remove their listeners.
   */
  private View view2131820781;

  private View view2131820783;

  @UiThread
  public AppointmentActivity_ViewBinding(AppointmentActivity target) {
    // Uses the window's decor view as the search root, so it only finds views after the activity's
    // content view has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AppointmentActivity_ViewBinding(final AppointmentActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails at once with a message naming the field if the id is missing or
    // the view has a different type. A layout change therefore surfaces here instead of as a later
    // null field.
    target.idFlowlayout = Utils.findRequiredViewAsType(source, R.id.id_flowlayout, "field 'idFlowlayout'", TagFlowLayout.class);
    target.layoutEdit = Utils.findRequiredViewAsType(source, R.id.layout_edit, "field 'layoutEdit'", LinearLayout.class);
    target.tv_appointment = Utils.findRequiredViewAsType(source, R.id.tv_appointment, "field 'tv_appointment'", TextView.class);
    target.headerimg = Utils.findRequiredViewAsType(source, R.id.headerimg, "field 'headerimg'", CircleImageView.class);
    target.tv_username = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tv_username'", TextView.class);
    target.tv_age = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tv_age'", TextView.class);
    target.tv_type = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tv_type'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.tv_location = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tv_location'", TextView.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    target.tv_service_type = Utils.findRequiredViewAsType(source, R.id.tv_service_type, "field 'tv_service_type'", TextView.class);
    target.tv_agreement = Utils.findRequiredViewAsType(source, R.id.tv_agreement, "field 'tv_agreement'", TextView.class);
    target.tv_bengintime = Utils.findRequiredViewAsType(source, R.id.tv_bengintime, "field 'tv_bengintime'", TextView.class);
    target.tv_endtime = Utils.findRequiredViewAsType(source, R.id.tv_endtime, "field 'tv_endtime'", TextView.class);
    target.edit_amount = Utils.findRequiredViewAsType(source, R.id.edit_amount, "field 'edit_amount'", EditText.class);
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
    target.edit_need = Utils.findRequiredViewAsType(source, R.id.edit_need, "field 'edit_need'", EditText.class);
    target.edit_address = Utils.findRequiredViewAsType(source, R.id.edit_address, "field 'edit_address'", EditText.class);
    view = Utils.findRequiredView(source, R.id.layout_bengintime, "method 'onClick'");
    view2131820781 = view;
    // Debouncing collapses rapid repeated taps, so one tap opens one picker. Both rows share the
    // activity's single onClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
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
  }

  @Override
  @CallSuper
  public void unbind() {
    AppointmentActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.idFlowlayout = null;
    target.layoutEdit = null;
    target.tv_appointment = null;
    target.headerimg = null;
    target.tv_username = null;
    target.tv_age = null;
    target.tv_type = null;
    target.tv_content = null;
    target.tv_location = null;
    target.tv_address = null;
    target.tv_service_type = null;
    target.tv_agreement = null;
    target.tv_bengintime = null;
    target.tv_endtime = null;
    target.edit_amount = null;
    target.checkbox = null;
    target.edit_need = null;
    target.edit_address = null;

    // Clearing the listeners drops their references to the target, along with the cleared fields.
    view2131820781.setOnClickListener(null);
    view2131820781 = null;
    view2131820783.setOnClickListener(null);
    view2131820783 = null;
  }
}
