/*
 * Wires BindAlipayActivity's fields to views in the reused layout. The phone-number and code
 * inputs become the name and account fields. The ok text is both a field and the click target for
 * onViewClicked. The one-argument constructor searches from the activity's decor view. unbind
 * clears all four fields and the listener, and throws if called twice.
 */
package com.dorromex.meeting.ui.mine.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorromex.meeting.R;

public class BindAlipayActivity_ViewBinding implements Unbinder {
    private BindAlipayActivity target;

    private View view2131820794;

    @UiThread
    public BindAlipayActivity_ViewBinding(BindAlipayActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BindAlipayActivity_ViewBinding(final BindAlipayActivity target, View source) {
        this.target = target;

        View view;
        target.edt_realName = Utils.findRequiredViewAsType(source, R.id.edt_phoneNumber, "field 'edt_realName'", EditText.class);
        target.edt_alipayAccount = Utils.findRequiredViewAsType(source, R.id.edt_code, "field 'edt_alipayAccount'", EditText.class);
        target.tv_getCode = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tv_getCode'", TextView.class);
        // The ok view is looked up once, then cast for the field and kept for the listener, so the
        // field and the click target are the same view.
        view = Utils.findRequiredView(source, R.id.tv_ok, "field 'tv_ok' and method 'onViewClicked'");
        target.tv_ok = Utils.castView(view, R.id.tv_ok, "field 'tv_ok'", TextView.class);
        view2131820794 = view;
        // The debouncing listener filters rapid repeat clicks before calling onViewClicked, which
        // limits duplicate save requests.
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
        BindAlipayActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.edt_realName = null;
        target.edt_alipayAccount = null;
        target.tv_getCode = null;
        target.tv_ok = null;

        // Removing the listener drops the click path's hold on the activity after unbind.
        view2131820794.setOnClickListener(null);
        view2131820794 = null;
    }
}
