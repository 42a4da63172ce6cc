/*
 * Looks up RequireItemFragment's recycler and refresh layout by view id and assigns them, failing
 * if either view is missing or has the wrong type. unbind sets both fields back to null.
 */
package com.dorromex.meeting.ui.requirement;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorromex.meeting.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class RequireItemFragment_ViewBinding implements Unbinder {
  private RequireItemFragment target;

  @UiThread
  public RequireItemFragment_ViewBinding(RequireItemFragment target, View source) {
    this.target = target;

    target.requireRecycle = Utils.findRequiredViewAsType(source, R.id.require_recycle, "field 'requireRecycle'", RecyclerView.class);
    target.requireRefresh = Utils.findRequiredViewAsType(source, R.id.require_refresh, "field 'requireRefresh'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RequireItemFragment target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.requireRecycle = null;
    target.requireRefresh = null;
  }
}
