/*
 * Butter Knife view binding for HomeFragment. The constructor finds the refresh layout, the list,
 * two icons, a radio group and three radio buttons in the given layout and stores them in the
 * fragment's fields, and unbind clears them again.
 */
package com.dorromex.meeting.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorromex.meeting.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  @UiThread
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartlayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.iv_search = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'iv_search'", ImageView.class);
    target.iv_notice = Utils.findRequiredViewAsType(source, R.id.iv_notice, "field 'iv_notice'", ImageView.class);
    target.radiogroupHome = Utils.findRequiredViewAsType(source, R.id.radiogrouphome, "field 'radiogroupHome'", RadioGroup.class);
    target.rb_zhinengHome = Utils.findRequiredViewAsType(source, R.id.rb_zhinenghome, "field 'rb_zhinengHome'", RadioButton.class);
    target.rb_filterHome = Utils.findRequiredViewAsType(source, R.id.rb_filterhome, "field 'rb_filterHome'", RadioButton.class);
    target.rb_allserviceHome = Utils.findRequiredViewAsType(source, R.id.rb_allservicehome, "field 'rb_allserviceHome'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // The target is cleared first, so a second unbind call fails here instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to views of a layout that is going away.
    target.smartRefreshLayout = null;
    target.recyclerView = null;
    target.iv_search = null;
    target.iv_notice = null;
    target.radiogroupHome = null;
    target.rb_zhinengHome = null;
    target.rb_filterHome = null;
    target.rb_allserviceHome = null;
  }
}
