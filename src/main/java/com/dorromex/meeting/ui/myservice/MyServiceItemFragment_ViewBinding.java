/*
 * Binds the six view fields of MyServiceItemFragment from an inflated layout and releases them
 * again. The constructor fills the fields, and unbind sets each one back to null.
 */
package com.dorromex.meeting.ui.myservice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorromex.meeting.R;
import com.dorromex.meeting.widget.PtrLayout;

public class MyServiceItemFragment_ViewBinding implements Unbinder {
  private MyServiceItemFragment target;

  @UiThread
  public MyServiceItemFragment_ViewBinding(MyServiceItemFragment target, View source) {
    this.target = target;

    // Each lookup throws an error naming the field if the id is missing or belongs to a different
    // view type.
    target.rg2 = Utils.findRequiredViewAsType(source, R.id.rg2, "field 'rg2'", RadioGroup.class);
    target.rb_item = Utils.findRequiredViewAsType(source, R.id.rb_item, "field 'rb_item'", RadioButton.class);
    target.rb_gender = Utils.findRequiredViewAsType(source, R.id.rb_gender, "field 'rb_gender'", RadioButton.class);
    target.rb_distance = Utils.findRequiredViewAsType(source, R.id.rb_distance, "field 'rb_distance'", CheckBox.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.ptr = Utils.findRequiredViewAsType(source, R.id.ptr, "field 'ptr'", PtrLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyServiceItemFragment target = this.target;
    // A second unbind throws, since target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the views.
    target.rg2 = null;
    target.rb_item = null;
    target.rb_gender = null;
    target.rb_distance = null;
    target.recyclerView = null;
    target.ptr = null;
  }
}
