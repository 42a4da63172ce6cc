/*
 * Binds SettingActivity to its layout the way ButterKnife does. The constructor finds the back
 * button and the cache label and writes them into the activity's fields. It then attaches a
 * debouncing click listener to each of ten rows, and every listener forwards the tapped view to
 * onViewClicked. Each clickable view is also kept in a field of its own so that unbind can detach
 * its listener later. unbind must run at most once: it clears target first, so a second call
 * throws.
 */
package com.dorromex.meeting.ui.mine.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorromex.meeting.R;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the bindings as cleared.
   */
  private SettingActivity target;

  /**
   * This field and the nine below exist only so that unbind can reach each view and remove its
   * listener.
   */
  private View tvTuichuView;

  private View llMimaView;

  private View llZhifumimaView;

  private View llShoujihaoView;

  private View llShouceView;

  private View llYijianView;

  private View llHeimingdanView;

  private View llHuancunView;

  private View llGuanyuView;

  private View llTixianzhanghuView;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Uses the window's decor view as the search root, so ids are looked up across the whole
    // window content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is not an ImageView; the quoted text names the field
    // in that error.
    target.btnLeft = Utils.findRequiredViewAsType(source, R.id.btnLeft, "field 'btnLeft'", ImageView.class);
    target.tv_huancun = Utils.findRequiredViewAsType(source, R.id.tv_huancun, "field 'tv_huancun'", TextView.class);
    View view;
    // Only a listener is wired for this id, with no activity field, so the view is held just in
    // tvTuichuView.
    view = Utils.findRequiredView(source, R.id.tv_tuichu, "method 'onViewClicked'");
    tvTuichuView = view;
    // ButterKnife's debouncing listener ignores a second click that arrives before the first has
    // been handled, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mima, "method 'onViewClicked'");
    llMimaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_zhifumima, "method 'onViewClicked'");
    llZhifumimaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_shoujihao, "method 'onViewClicked'");
    llShoujihaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_shouce, "method 'onViewClicked'");
    llShouceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_yijian, "method 'onViewClicked'");
    llYijianView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_heimingdan, "method 'onViewClicked'");
    llHeimingdanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_huancun, "method 'onViewClicked'");
    llHuancunView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_guanyu, "method 'onViewClicked'");
    llGuanyuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_tixianzhanghu, "method 'onViewClicked'");
    llTixianzhanghuView = view;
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
    SettingActivity target = this.target;
    // Guards against a double unbind, which would otherwise hit the already-nulled view fields
    // below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnLeft = null;
    target.tv_huancun = null;

    // Removing each listener drops the anonymous class that still holds the activity, and nulling
    // the field lets the view itself go.
    tvTuichuView.setOnClickListener(null);
    tvTuichuView = null;
    llMimaView.setOnClickListener(null);
    llMimaView = null;
    llZhifumimaView.setOnClickListener(null);
    llZhifumimaView = null;
    llShoujihaoView.setOnClickListener(null);
    llShoujihaoView = null;
    llShouceView.setOnClickListener(null);
    llShouceView = null;
    llYijianView.setOnClickListener(null);
    llYijianView = null;
    llHeimingdanView.setOnClickListener(null);
    llHeimingdanView = null;
    llHuancunView.setOnClickListener(null);
    llHuancunView = null;
    llGuanyuView.setOnClickListener(null);
    llGuanyuView = null;
    llTixianzhanghuView.setOnClickListener(null);
    llTixianzhanghuView = null;
  }
}
