/*
 * Connects PostalActivity to its layout: the constructor finds tv_right, edt_num, tv_num and
 * tv_commit under the given root (the window's decor view by default), stores the first three in
 * the activity's fields, and routes clicks on tv_right and tv_commit to onViewClicked. unbind
 * reverses this exactly once.
 */
package com.dorromex.meeting.ui.mine.account.postal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorromex.meeting.R;

public class PostalActivity_ViewBinding implements Unbinder {
  private PostalActivity target;

  /**
   * view2131821254 and view2131820900 keep the tv_right and tv_commit views so unbind can remove
   * their listeners after the activity fields are cleared.
   */
  private View view2131821254;

  private View view2131820900;

  @UiThread
  public PostalActivity_ViewBinding(PostalActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PostalActivity_ViewBinding(final PostalActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tv_right' and method 'onViewClicked'");
    target.tv_right = Utils.castView(view, R.id.tv_right, "field 'tv_right'", TextView.class);
    view2131821254 = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled, so a quick double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.edt_num = Utils.findRequiredViewAsType(source, R.id.edt_num, "field 'edt_num'", EditText.class);
    target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_commit, "method 'onViewClicked'");
    view2131820900 = view;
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
    PostalActivity target = this.target;
    // Clearing target first makes a second unbind call throw instead of repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_right = null;
    target.edt_num = null;
    target.tv_num = null;

    view2131821254.setOnClickListener(null);
    view2131821254 = null;
    view2131820900.setOnClickListener(null);
    view2131820900 = null;
  }
}
