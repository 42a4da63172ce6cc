/*
 * Wires PayRechargeActivity to its layout for Butter Knife. It finds each required view, stores
 * the four fields on the activity, and attaches debounced click listeners to btnLeft and tv_pay
 * that forward to onViewClicked. The clickable views are also kept here so that unbind can detach
 * their listeners and drop every reference, leaving the activity's fields null.
 */
package com.dorromex.meeting.ui.push;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorromex.meeting.R;

public class PayRechargeActivity_ViewBinding implements Unbinder {
    private PayRechargeActivity target;

    private View btnLeftView;
    private View tvPayView;

    @UiThread
    public PayRechargeActivity_ViewBinding(PayRechargeActivity target) {
        // Binding searches the window's decor view, so it must run after setContentView, as
        // loadViewLayout does.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PayRechargeActivity_ViewBinding(final PayRechargeActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent from the layout, using this description in
        // its message.
        view = Utils.findRequiredView(source, R.id.btnLeft, "field 'btnLeft' and method 'onViewClicked'");
        target.btnLeft = Utils.castView(view, R.id.btnLeft, "field 'btnLeft'", TextView.class);
        btnLeftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
        target.rb1 = Utils.findRequiredViewAsType(source, R.id.rb1, "field 'rb1'", RadioButton.class);
        target.rb2 = Utils.findRequiredViewAsType(source, R.id.rb2, "field 'rb2'", RadioButton.class);
        view = Utils.findRequiredView(source, R.id.tv_pay, "method 'onViewClicked'");
        tvPayView = view;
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
        PayRechargeActivity target = this.target;
        // A second unbind fails here, because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnLeft = null;
        target.tv_num = null;
        target.rb1 = null;
        target.rb2 = null;

        btnLeftView.setOnClickListener(null);
        btnLeftView = null;
        tvPayView.setOnClickListener(null);
        tvPayView = null;
    }
}
