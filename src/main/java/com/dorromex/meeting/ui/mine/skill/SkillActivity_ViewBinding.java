/*
 * Binds SkillActivity's views by id and wires the right-hand title text to onViewClicked; unbind
 * undoes all of it. The one-argument constructor binds against the window's decor view, while the
 * two-argument form takes any root view. Every lookup is required, so a layout missing tv_right,
 * recyclerview or ptr fails at bind time.
 */
package com.dorromex.meeting.ui.mine.skill;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorromex.meeting.R;
import com.dorromex.meeting.widget.PtrLayout;

public class SkillActivity_ViewBinding implements Unbinder {
  private SkillActivity target;

  /**
   * Kept so unbind can remove the click listener set on tv_right.
   */
  private View view7f080bc5;

  @UiThread
  public SkillActivity_ViewBinding(SkillActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SkillActivity_ViewBinding(final SkillActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tv_right' and method 'onViewClicked'");
    target.tv_right = Utils.castView(view, R.id.tv_right, "field 'tv_right'", TextView.class);
    view7f080bc5 = view;
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so one tap starts
    // ServiceTypeActivity only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.ptr = Utils.findRequiredViewAsType(source, R.id.ptr, "field 'ptr'", PtrLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SkillActivity target = this.target;
    // A second unbind throws here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_right = null;
    target.recyclerView = null;
    target.ptr = null;

    view7f080bc5.setOnClickListener(null);
    view7f080bc5 = null;
  }
}
