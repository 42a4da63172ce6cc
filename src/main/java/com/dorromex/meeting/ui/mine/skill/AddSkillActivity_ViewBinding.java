/*
 * Binds AddSkillActivity to its layout the way ButterKnife does. Plain fields are looked up and
 * type-checked, then written into the activity. Three image views act both as fields and as click
 * targets, and the commit button is a click target only. All four clickable views forward to
 * onViewClicked through debouncing listeners and are kept here for later cleanup. unbind nulls the
 * activity fields and detaches the four listeners, and throws if it is called twice.
 */
package com.dorromex.meeting.ui.mine.skill;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorromex.meeting.R;

public class AddSkillActivity_ViewBinding implements Unbinder {
  private AddSkillActivity target;

  private View imgVVideoView;

  private View imgVDeleteView;

  private View imgVVoiceView;

  private View tvCommitView;

  /**
   * With no root given, the ids are searched from the activity window's decor view.
   */
  @UiThread
  public AddSkillActivity_ViewBinding(AddSkillActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddSkillActivity_ViewBinding(final AddSkillActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.tv_xiangmu = Utils.findRequiredViewAsType(source, R.id.tv_xiangmu, "field 'tv_xiangmu'", TextView.class);
    View view;
    // When a view is both a field and a click target, it is fetched once untyped and then passed
    // through castView, which throws if it is not an ImageView.
    view = Utils.findRequiredView(source, R.id.imgV_video, "field 'imgV_video' and method 'onViewClicked'");
    target.imgV_video = Utils.castView(view, R.id.imgV_video, "field 'imgV_video'", ImageView.class);
    imgVVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Only a field; no click handler is attached to this view.
    target.imgV_video2 = Utils.findRequiredViewAsType(source, R.id.imgV_video2, "field 'imgV_video2'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.imgV_delete, "field 'imgV_delete' and method 'onViewClicked'");
    target.imgV_delete = Utils.castView(view, R.id.imgV_delete, "field 'imgV_delete'", ImageView.class);
    imgVDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ll_delete = Utils.findRequiredViewAsType(source, R.id.ll_delete, "field 'll_delete'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.imgV_voice, "field 'imgV_voice' and method 'onViewClicked'");
    target.imgV_voice = Utils.castView(view, R.id.imgV_voice, "field 'imgV_voice'", ImageView.class);
    imgVVoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.edt_content = Utils.findRequiredViewAsType(source, R.id.edt_content, "field 'edt_content'", EditText.class);
    target.tv_content_num = Utils.findRequiredViewAsType(source, R.id.tv_content_num, "field 'tv_content_num'", TextView.class);
    target.edt_num1 = Utils.findRequiredViewAsType(source, R.id.edt_num1, "field 'edt_num1'", EditText.class);
    target.edt_price = Utils.findRequiredViewAsType(source, R.id.edt_price, "field 'edt_price'", EditText.class);
    target.edt_num2 = Utils.findRequiredViewAsType(source, R.id.edt_num2, "field 'edt_num2'", EditText.class);
    target.ll_voiceList = Utils.findRequiredViewAsType(source, R.id.ll_voiceList, "field 'll_voiceList'", LinearLayout.class);
    target.spinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'spinner'", Spinner.class);
    // Wired for clicks but never written into the activity, so only tvCommitView holds it.
    view = Utils.findRequiredView(source, R.id.tv_commit, "method 'onViewClicked'");
    tvCommitView = view;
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
    AddSkillActivity target = this.target;
    // A second call throws here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tv_xiangmu = null;
    target.imgV_video = null;
    target.imgV_video2 = null;
    target.imgV_delete = null;
    target.ll_delete = null;
    target.imgV_voice = null;
    target.edt_content = null;
    target.tv_content_num = null;
    target.edt_num1 = null;
    target.edt_price = null;
    target.edt_num2 = null;
    target.ll_voiceList = null;
    target.spinner = null;

    // Only the four clickable views carry listeners, so only they need removing; the fields above
    // are simply nulled.
    imgVVideoView.setOnClickListener(null);
    imgVVideoView = null;
    imgVDeleteView.setOnClickListener(null);
    imgVDeleteView = null;
    imgVVoiceView.setOnClickListener(null);
    imgVVoiceView = null;
    tvCommitView.setOnClickListener(null);
    tvCommitView = null;
  }
}
