/*
 * Wires VideoPlayActivity's views after its layout is set: it looks up the player, the back image
 * and the title text under a root view, stores them on the activity's fields, and routes taps on
 * btnLeft to onViewClicked. unbind reverses this and may run only once, because a second call
 * throws.
 */
package com.dorromex.meeting.ui.home.videoplay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorromex.meeting.R;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

public class VideoPlayActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private VideoPlayActivity target;

  /**
   * Kept only so unbind can detach the click listener installed below.
   */
  private View btnLeftClickView;

  @UiThread
  public VideoPlayActivity_ViewBinding(VideoPlayActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoPlayActivity_ViewBinding(final VideoPlayActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or holds another view type, so the layout
    // must contain all three views.
    target.videoplayer = Utils.findRequiredViewAsType(source, R.id.videoplayer, "field 'videoplayer'", JCVideoPlayerStandard.class);
    view = Utils.findRequiredView(source, R.id.btnLeft, "field 'btnLeft' and method 'onViewClicked'");
    target.btnLeft = Utils.castView(view, R.id.btnLeft, "field 'btnLeft'", ImageView.class);
    btnLeftClickView = view;
    // DebouncingOnClickListener drops taps that come too soon after an earlier one, so a double
    // tap does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoPlayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoplayer = null;
    target.btnLeft = null;
    target.tvTitle = null;

    btnLeftClickView.setOnClickListener(null);
    btnLeftClickView = null;
  }
}
