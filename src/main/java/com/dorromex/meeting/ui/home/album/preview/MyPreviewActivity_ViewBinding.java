/*
 * Connects MyPreviewActivity to its layout. It finds the imgright and btnLeft views, casts them
 * into the activity's fields, and sends their clicks to onViewClicked through debouncing
 * listeners. It also keeps its own references to both views, so unbind can detach the listeners
 * and null the fields again.
 */
package com.dorromex.meeting.ui.home.album.preview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorromex.meeting.R;

public class MyPreviewActivity_ViewBinding implements Unbinder {
  private MyPreviewActivity target;

  private View imgrightView;
  private View btnLeftView;

  @UiThread
  public MyPreviewActivity_ViewBinding(MyPreviewActivity target) {
    // Uses the window's decor view as the root, so both ids must be present in the activity's
    // content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyPreviewActivity_ViewBinding(final MyPreviewActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, and the message names the field and method
    // that need it.
    view = Utils.findRequiredView(source, R.id.imgright, "field 'imgright' and method 'onViewClicked'");
    target.imgright = Utils.castView(view, R.id.imgright, "field 'imgright'", ImageView.class);
    imgrightView = view;
    // The debouncing listener drops clicks that come in while an earlier click is still being
    // posted, which guards against double taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnLeft, "field 'btnLeft' and method 'onViewClicked'");
    target.btnLeft = Utils.castView(view, R.id.btnLeft, "field 'btnLeft'", ImageView.class);
    btnLeftView = view;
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
    MyPreviewActivity target = this.target;
    // A second call to unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgright = null;
    target.btnLeft = null;

    // Removing the listeners releases the anonymous classes that hold the activity.
    imgrightView.setOnClickListener(null);
    imgrightView = null;
    btnLeftView.setOnClickListener(null);
    btnLeftView = null;
  }
}
