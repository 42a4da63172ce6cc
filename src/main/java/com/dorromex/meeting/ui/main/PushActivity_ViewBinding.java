/*
 * Fills a PushActivity's view fields from its layout and clears them again. The constructor looks
 * up each required id under the source view, checks that it has the field's type, and writes it
 * straight into the activity. unbind nulls every field and then the binding's own target
 * reference. Both run on the UI thread, and each binding can be unbound only once.
 */
package com.dorromex.meeting.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorromex.meeting.R;

public class PushActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. It is null after unbind, which is how a second unbind is detected.
   */
  private PushActivity target;

  @UiThread
  public PushActivity_ViewBinding(PushActivity target) {
    // Uses the window's decor view as the search root, so the activity's layout must already be
    // set when this runs or the id lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PushActivity_ViewBinding(PushActivity target, View source) {
    this.target = target;

    // Each lookup is required. The quoted text names the field in the error raised when the id is
    // absent or has a different view type.
    target.layout_left = Utils.findRequiredViewAsType(source, R.id.layout_left, "field 'layout_left'", LinearLayout.class);
    target.layout_right = Utils.findRequiredViewAsType(source, R.id.layout_right, "field 'layout_right'", LinearLayout.class);
    target.layout_pushdynamic = Utils.findRequiredViewAsType(source, R.id.layout_pushdynamic, "field 'layout_pushdynamic'", LinearLayout.class);
    target.layout_push = Utils.findRequiredViewAsType(source, R.id.layout_push, "field 'layout_push'", RelativeLayout.class);
    target.layout_chongzhi = Utils.findRequiredViewAsType(source, R.id.layout_chongzhi, "field 'layout_chongzhi'", LinearLayout.class);
    target.layout_service = Utils.findRequiredViewAsType(source, R.id.layout_service, "field 'layout_service'", LinearLayout.class);
    target.layout_zhuangqian = Utils.findRequiredViewAsType(source, R.id.layout_zhuangqian, "field 'layout_zhuangqian'", LinearLayout.class);
    target.iv_notice = Utils.findRequiredViewAsType(source, R.id.iv_notice, "field 'iv_notice'", ImageView.class);
    // The field postFinish is filled from the id post_finsh, so the names differ here.
    target.postFinish = Utils.findRequiredViewAsType(source, R.id.post_finsh, "field 'postFinish'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PushActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are nulled, so a repeated call fails at the check
    // above even if this one stops partway.
    this.target = null;

    // Dropping these references keeps the activity from holding on to the old view hierarchy.
    target.layout_left = null;
    target.layout_right = null;
    target.layout_pushdynamic = null;
    target.layout_push = null;
    target.layout_chongzhi = null;
    target.layout_service = null;
    target.layout_zhuangqian = null;
    target.iv_notice = null;
    target.postFinish = null;
  }
}
