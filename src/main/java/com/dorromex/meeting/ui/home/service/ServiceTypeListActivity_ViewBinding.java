/*
 * Connects ServiceTypeListActivity to its views. The constructor looks up each view by id under a
 * root view and stores it in the matching activity field. unbind reverses this by setting the same
 * fields to null, and it may run only once per binding.
 */
package com.dorromex.meeting.ui.home.service;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorromex.meeting.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ServiceTypeListActivity_ViewBinding implements Unbinder {
  private ServiceTypeListActivity target;

  @UiThread
  public ServiceTypeListActivity_ViewBinding(ServiceTypeListActivity target) {
    // Uses the window's decor view as the root, so all six ids are searched in the activity's
    // whole view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ServiceTypeListActivity_ViewBinding(ServiceTypeListActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing view or a wrong type fails at once, and the field name in
    // the message tells which one.
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartlayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.radiogroup = Utils.findRequiredViewAsType(source, R.id.radiogroup, "field 'radiogroup'", RadioGroup.class);
    target.rb_zhineng = Utils.findRequiredViewAsType(source, R.id.rb_zhineng, "field 'rb_zhineng'", RadioButton.class);
    target.rb_filter = Utils.findRequiredViewAsType(source, R.id.rb_filter, "field 'rb_filter'", RadioButton.class);
    target.rb_allservice = Utils.findRequiredViewAsType(source, R.id.rb_allservice, "field 'rb_allservice'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ServiceTypeListActivity target = this.target;
    // A second unbind finds target already null and throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartRefreshLayout = null;
    target.recyclerView = null;
    target.radiogroup = null;
    target.rb_zhineng = null;
    target.rb_filter = null;
    target.rb_allservice = null;
  }
}
