/*
 * Connects the layout of UseGuideActivity to its fields and click handler. The constructor finds
 * each of the five buttons and five panels by id under a root view and stores them in the
 * activity's fields. It gives every button a debouncing listener that forwards to onViewClicked.
 * The binding keeps its own references to the buttons so that unbind can detach those listeners
 * after it has cleared the activity's fields.
 */
package com.dorromex.meeting.ui.useguide;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorromex.meeting.R;

public class UseGuideActivity_ViewBinding implements Unbinder {
  private UseGuideActivity target;

  private View btnOneKnowView;
  private View btnTwoKnowView;
  private View btnThreeKnowView;
  private View btnFourKnowView;
  private View btnFiveKnowView;

  @UiThread
  public UseGuideActivity_ViewBinding(UseGuideActivity target) {
    // Uses the window's decor view as the root, so the lookup covers the whole content set by
    // setContentView and only works once that has run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UseGuideActivity_ViewBinding(final UseGuideActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent under source, and the quoted text names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.btn_one_know, "field 'btnOneKnow' and method 'onViewClicked'");
    target.btnOneKnow = view;
    // Saved here as well as in the activity, because unbind nulls the activity field before it
    // removes the listener.
    btnOneKnowView = view;
    // The debouncing listener drops a second click that arrives before the main thread has handled
    // the first, so a double tap cannot skip a panel.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // findRequiredViewAsType also casts to RelativeLayout and throws if the found view has another
    // type.
    target.rlOneGuide = Utils.findRequiredViewAsType(source, R.id.rl_one_guide, "field 'rlOneGuide'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_two_know, "field 'btnTwoKnow' and method 'onViewClicked'");
    target.btnTwoKnow = view;
    btnTwoKnowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlTwoGuide = Utils.findRequiredViewAsType(source, R.id.rl_two_guide, "field 'rlTwoGuide'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_three_know, "field 'btnThreeKnow' and method 'onViewClicked'");
    target.btnThreeKnow = view;
    btnThreeKnowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlThreeGuide = Utils.findRequiredViewAsType(source, R.id.rl_three_guide, "field 'rlThreeGuide'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_four_know, "field 'btnFourKnow' and method 'onViewClicked'");
    target.btnFourKnow = view;
    btnFourKnowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlFourGuide = Utils.findRequiredViewAsType(source, R.id.rl_four_guide, "field 'rlFourGuide'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_five_know, "field 'btnFiveKnow' and method 'onViewClicked'");
    target.btnFiveKnow = view;
    btnFiveKnowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlFiveGuide = Utils.findRequiredViewAsType(source, R.id.rl_five_guide, "field 'rlFiveGuide'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UseGuideActivity target = this.target;
    // Clearing target first makes a second unbind call fail here instead of touching the views
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnOneKnow = null;
    target.rlOneGuide = null;
    target.btnTwoKnow = null;
    target.rlTwoGuide = null;
    target.btnThreeKnow = null;
    target.rlThreeGuide = null;
    target.btnFourKnow = null;
    target.rlFourGuide = null;
    target.btnFiveKnow = null;
    target.rlFiveGuide = null;

    btnOneKnowView.setOnClickListener(null);
    btnOneKnowView = null;
    btnTwoKnowView.setOnClickListener(null);
    btnTwoKnowView = null;
    btnThreeKnowView.setOnClickListener(null);
    btnThreeKnowView = null;
    btnFourKnowView.setOnClickListener(null);
    btnFourKnowView = null;
    btnFiveKnowView.setOnClickListener(null);
    btnFiveKnowView = null;
  }
}
