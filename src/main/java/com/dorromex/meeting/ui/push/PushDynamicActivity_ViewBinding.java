/*
 * Connects views from PushDynamicActivity's layout to the activity's fields and later clears them.
 * The constructor looks up each view by id under a source view and stores it in the matching
 * field. unbind drops the activity reference and nulls those same fields, and may run only once
 * per binding.
 */
package com.dorromex.meeting.ui.push;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorromex.meeting.R;

public class PushDynamicActivity_ViewBinding implements Unbinder {
  private PushDynamicActivity target;

  @UiThread
  public PushDynamicActivity_ViewBinding(PushDynamicActivity target) {
    // With no source given, lookups start from the window's decor view, so the activity's content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PushDynamicActivity_ViewBinding(PushDynamicActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent under source or the view is not of the given class;
    // the quoted string names the field in that error.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
    target.tv_push = Utils.findRequiredViewAsType(source, R.id.tv_push, "field 'tv_push'", TextView.class);
    target.edit_dynamic_content = Utils.findRequiredViewAsType(source, R.id.edit_dynamic_content, "field 'edit_dynamic_content'", EditText.class);
    target.imgV_video2 = Utils.findRequiredViewAsType(source, R.id.imgV_video2, "field 'imgV_video2'", ImageView.class);
    target.imgV_video = Utils.findRequiredViewAsType(source, R.id.imgV_video, "field 'imgV_video'", ImageView.class);
    target.imgV_delete = Utils.findRequiredViewAsType(source, R.id.imgV_delete, "field 'imgV_delete'", ImageView.class);
    target.layout_video = Utils.findRequiredViewAsType(source, R.id.layout_video, "field 'layout_video'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PushDynamicActivity target = this.target;
    // A second unbind ends here, because target was set to null below on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tv_num = null;
    target.tv_push = null;
    target.edit_dynamic_content = null;
    target.imgV_video2 = null;
    target.imgV_video = null;
    target.imgV_delete = null;
    target.layout_video = null;
  }
}
