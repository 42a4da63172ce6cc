/*
 * Looks up the PtrLayout (id ptr) and the RecyclerView (id recyclerview) and assigns them to a
 * PostalRecordActivity, then sets both back to null on unbind. The one-argument constructor
 * searches the activity's decor view, so the layout must already be set.
 */
package com.dorromex.meeting.ui.mine.account.postal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorromex.meeting.R;
import com.dorromex.meeting.widget.PtrLayout;

public class PostalRecordActivity_ViewBinding implements Unbinder {
  private PostalRecordActivity target;

  @UiThread
  public PostalRecordActivity_ViewBinding(PostalRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PostalRecordActivity_ViewBinding(PostalRecordActivity target, View source) {
    this.target = target;

    // These lookups are required: a missing id or a view of another class throws, and the error
    // names the field.
    target.ptr = Utils.findRequiredViewAsType(source, R.id.ptr, "field 'ptr'", PtrLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PostalRecordActivity target = this.target;
    // target is set to null on the first unbind, so calling it again throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ptr = null;
    target.recyclerView = null;
  }
}
