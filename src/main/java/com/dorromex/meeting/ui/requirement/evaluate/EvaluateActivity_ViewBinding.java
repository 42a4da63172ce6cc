/*
 * Connects EvaluateActivity's view fields to the views under a root view and sends publish-button
 * clicks to onViewClicked. unbind undoes both steps. The one-argument constructor uses the
 * window's decor view as the root, so it must run after the content view is set.
 */
package com.dorromex.meeting.ui.requirement.evaluate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.xlhratingbar_lib.XLHRatingBar;
import com.dorromex.meeting.R;

public class EvaluateActivity_ViewBinding implements Unbinder {
  private EvaluateActivity target;

  private View btnPublishEvaluateView;

  @UiThread
  public EvaluateActivity_ViewBinding(EvaluateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EvaluateActivity_ViewBinding(final EvaluateActivity target, View source) {
    this.target = target;

    View view;
    target.evaluateRatingbar = Utils.findRequiredViewAsType(source, R.id.evaluate_ratingbar, "field 'evaluateRatingbar'", XLHRatingBar.class);
    target.edInputEvaluate = Utils.findRequiredViewAsType(source, R.id.ed_input_evaluate, "field 'edInputEvaluate'", EditText.class);
    target.tvInputCount = Utils.findRequiredViewAsType(source, R.id.tv_input_count, "field 'tvInputCount'", TextView.class);
    // Required lookups fail at bind time if the id is absent from the layout, rather than leaving
    // a null field.
    view = Utils.findRequiredView(source, R.id.btn_publish_evaluate, "field 'btnPublishEvaluate' and method 'onViewClicked'");
    target.btnPublishEvaluate = Utils.castView(view, R.id.btn_publish_evaluate, "field 'btnPublishEvaluate'", TextView.class);
    // Kept so unbind can remove the click listener after the target's fields are cleared.
    btnPublishEvaluateView = view;
    // DebouncingOnClickListener ignores clicks that come right after one it has just handled,
    // which limits duplicate publish requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvStarCount = Utils.findRequiredViewAsType(source, R.id.tv_star_count, "field 'tvStarCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EvaluateActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.evaluateRatingbar = null;
    target.edInputEvaluate = null;
    target.tvInputCount = null;
    target.btnPublishEvaluate = null;
    target.tvStarCount = null;

    btnPublishEvaluateView.setOnClickListener(null);
    btnPublishEvaluateView = null;
  }
}
