/*
 * Binds RechargeActivity's flow layout, edit row, amount field and two text buttons to the
 * activity's fields, and unbind nulls them again. The one-argument constructor searches the
 * window's decor view, so the content view must be set first. unbind throws if it is called twice.
 */
package com.dorromex.meeting.ui.push;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorromex.meeting.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class RechargeActivity_ViewBinding implements Unbinder {
  private RechargeActivity target;

  @UiThread
  public RechargeActivity_ViewBinding(RechargeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RechargeActivity_ViewBinding(RechargeActivity target, View source) {
    this.target = target;

    // A missing id or a view of another class makes this lookup throw, and the quoted string names
    // the field in that error.
    target.idFlowlayout = Utils.findRequiredViewAsType(source, R.id.id_flowlayout, "field 'idFlowlayout'", TagFlowLayout.class);
    target.layoutEdit = Utils.findRequiredViewAsType(source, R.id.layout_edit, "field 'layoutEdit'", LinearLayout.class);
    target.edt_num = Utils.findRequiredViewAsType(source, R.id.edt_num, "field 'edt_num'", EditText.class);
    target.tv_sure = Utils.findRequiredViewAsType(source, R.id.tv_sure, "field 'tv_sure'", TextView.class);
    target.tv_agreement = Utils.findRequiredViewAsType(source, R.id.tv_agreement, "field 'tv_agreement'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RechargeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes a later unbind fail at the check above.
    this.target = null;

    target.idFlowlayout = null;
    target.layoutEdit = null;
    target.edt_num = null;
    target.tv_sure = null;
    target.tv_agreement = null;
  }
}
