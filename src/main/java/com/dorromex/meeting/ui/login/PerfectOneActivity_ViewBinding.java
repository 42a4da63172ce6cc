/*
 * Connects PerfectOneActivity's two view fields to the views with ids flowLayout and tv_push, and
 * clears them again on unbind. The one-argument constructor searches the activity window's decor
 * view, and a missing or wrongly typed view makes findRequiredViewAsType throw. unbind nulls the
 * stored target first, so a second call throws IllegalStateException.
 */
package com.dorromex.meeting.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorromex.meeting.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class PerfectOneActivity_ViewBinding implements Unbinder {
  private PerfectOneActivity target;

  @UiThread
  public PerfectOneActivity_ViewBinding(PerfectOneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PerfectOneActivity_ViewBinding(PerfectOneActivity target, View source) {
    this.target = target;

    target.idFlowlayout = Utils.findRequiredViewAsType(source, R.id.flowLayout, "field 'idFlowlayout'", TagFlowLayout.class);
    target.tv_push = Utils.findRequiredViewAsType(source, R.id.tv_push, "field 'tv_push'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PerfectOneActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.idFlowlayout = null;
    target.tv_push = null;
  }
}
