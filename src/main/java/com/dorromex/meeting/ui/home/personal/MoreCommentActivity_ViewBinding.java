/*
 * ButterKnife binding for MoreCommentActivity. The constructor fetches smartlayout and
 * recyclerview from the source view and stores them in the activity's fields. unbind sets those
 * fields and the kept target to null. Call bind once before using the fields, and do not unbind
 * twice.
 */
package com.dorromex.meeting.ui.home.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorromex.meeting.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MoreCommentActivity_ViewBinding implements Unbinder {
  private MoreCommentActivity target;

  @UiThread
  public MoreCommentActivity_ViewBinding(MoreCommentActivity target) {
    // Falls back to the decor view of the window, so the layout has to be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MoreCommentActivity_ViewBinding(MoreCommentActivity target, View source) {
    this.target = target;

    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartlayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    // Fails with an exception naming recyclerView if the id is absent or the view is not a
    // RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoreCommentActivity target = this.target;
    // Unbinding again throws, because target is null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Cleared so the activity holds no references to the unbound views.
    target.smartRefreshLayout = null;
    target.recyclerView = null;
  }
}
