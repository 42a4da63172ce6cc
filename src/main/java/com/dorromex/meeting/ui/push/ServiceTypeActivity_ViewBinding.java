/*
 * Looks up the single RecyclerView (id recyclerview) and assigns it to a ServiceTypeActivity, then
 * sets it back to null on unbind. The one-argument constructor searches the window's decor view,
 * so setContentView must already have run or the required lookup throws.
 */
package com.dorromex.meeting.ui.push;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorromex.meeting.R;

public class ServiceTypeActivity_ViewBinding implements Unbinder {
  private ServiceTypeActivity target;

  @UiThread
  public ServiceTypeActivity_ViewBinding(ServiceTypeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ServiceTypeActivity_ViewBinding(ServiceTypeActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ServiceTypeActivity target = this.target;
    // A null target means the binding was already cleared, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
