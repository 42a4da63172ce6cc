/*
 * Connects ShenSuActivity's annotated fields to their views in the given layout and routes taps on
 * the tv_push view to onViewClicked. unbind reverses this, nulling each field and the click
 * listener. A second unbind is rejected with IllegalStateException, because the target reference
 * is already cleared.
 */
package com.dorromex.meeting.ui.requirement.shensu;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorromex.meeting.R;

public class ShenSuActivity_ViewBinding implements Unbinder {
  private ShenSuActivity target;

  private View tvPushView;

  @UiThread
  public ShenSuActivity_ViewBinding(ShenSuActivity target) {
    // Looks views up from the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShenSuActivity_ViewBinding(final ShenSuActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.edInputReason = Utils.findRequiredViewAsType(source, R.id.ed_input_reason, "field 'edInputReason'", EditText.class);
    target.tvInputCount = Utils.findRequiredViewAsType(source, R.id.tv_input_count, "field 'tvInputCount'", TextView.class);
    target.addImgRecyclerView = Utils.findRequiredViewAsType(source, R.id.add_img_recyclerView, "field 'addImgRecyclerView'", RecyclerView.class);
    target.tvUploadTip = Utils.findRequiredViewAsType(source, R.id.tv_upload_tip, "field 'tvUploadTip'", TextView.class);
    target.add_img = Utils.findRequiredViewAsType(source, R.id.add_img, "field 'add_img'", ImageView.class);
    // Only the view is required here; it is kept in tvPushView so unbind can remove its listener
    // later.
    view = Utils.findRequiredView(source, R.id.tv_push, "method 'onViewClicked'");
    tvPushView = view;
    // The debouncing listener drops rapid repeat taps before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShenSuActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes any later unbind call fail the null check above.
    this.target = null;

    target.tvTitle = null;
    target.edInputReason = null;
    target.tvInputCount = null;
    target.addImgRecyclerView = null;
    target.tvUploadTip = null;
    target.add_img = null;

    tvPushView.setOnClickListener(null);
    tvPushView = null;
  }
}
