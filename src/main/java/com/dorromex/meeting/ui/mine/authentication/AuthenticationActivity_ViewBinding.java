/*
 * Connects AuthenticationActivity's annotated fields and its click handler to views in the
 * activity's layout. The one-argument constructor binds against the window's decor view; the
 * two-argument one looks up each required view by id, assigns the five fields, and attaches to
 * each of the four rows a debouncing click listener that forwards to onViewClicked. unbind
 * reverses this by clearing the fields and listeners, and throws if called a second time.
 */
package com.dorromex.meeting.ui.mine.authentication;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorromex.meeting.R;
import com.dorromex.meeting.widget.PtrLayout;

public class AuthenticationActivity_ViewBinding implements Unbinder {
	/**
	 * Non-null from construction until unbind; clearing it is what makes a second unbind throw.
	 */
	private AuthenticationActivity target;

	/**
	 * Row views kept only so unbind can detach their listeners.
	 */
	private View shoujiView;
	private View shenfenView;
	private View zhifubaoView;
	private View wxView;

	@UiThread
	public AuthenticationActivity_ViewBinding(AuthenticationActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public AuthenticationActivity_ViewBinding(final   AuthenticationActivity target, View source) {
		this.target = target;

		// Each lookup throws if the id is missing from source or the view has another type; the
		// quoted string names the field in that error.
		target.tv_zhifubao_status = Utils.findRequiredViewAsType(source, R.id.tv_zhifubao_status, "field 'tv_zhifubao_status'", TextView.class);
		target.tv_wx_status = Utils.findRequiredViewAsType(source, R.id.tv_wx_status, "field 'tv_wx_status'", TextView.class);
		target.tv_shenfen_status = Utils.findRequiredViewAsType(source, R.id.tv_shenfen_status, "field 'tv_shenfen_status'", TextView.class);
		target.tv_shouji_status = Utils.findRequiredViewAsType(source, R.id.tv_shouji_status, "field 'tv_shouji_status'", TextView.class);
		target.ptr = Utils.findRequiredViewAsType(source, R.id.ptr, "field 'ptr'", PtrLayout.class);
		View view;
		view = Utils.findRequiredView(source, R.id.ll_shouji, "method 'onViewClicked'");
		shoujiView = view;
		// DebouncingOnClickListener drops a click that arrives before the previous one's handling
		// has been reset on a later main-thread pass, so a quick double tap reaches onViewClicked
		// only once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.ll_shenfen, "method 'onViewClicked'");
		shenfenView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.ll_zhifubao, "method 'onViewClicked'");
		zhifubaoView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.ll_wx, "method 'onViewClicked'");
		wxView = view;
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
		// The target is copied to a local first so this.target can be cleared before its fields
		// are reset.
		AuthenticationActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.tv_zhifubao_status = null;
		target.tv_wx_status = null;
		target.tv_shenfen_status = null;
		target.tv_shouji_status = null;
		target.ptr = null;

		shoujiView.setOnClickListener(null);
		shoujiView = null;
		shenfenView.setOnClickListener(null);
		shenfenView = null;
		zhifubaoView.setOnClickListener(null);
		zhifubaoView = null;
		wxView.setOnClickListener(null);
		wxView = null;
	}
}
