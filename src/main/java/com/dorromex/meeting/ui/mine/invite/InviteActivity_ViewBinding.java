/*
 * Connects InviteActivity's three text views and its share button to views found under a root
 * view, and undoes that in unbind. The one-argument constructor uses the activity's decor view as
 * the root. Clicks on the button pass through a debouncing listener to onViewClicked. unbind nulls
 * the fields and removes the listener, and calling it a second time throws.
 */
package com.dorromex.meeting.ui.mine.invite;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorromex.meeting.R;

public class InviteActivity_ViewBinding implements Unbinder {
    private InviteActivity target;

    /**
     * Keeps the clickable view so that unbind can remove its listener.
     */
    private View view2131821246;

    @UiThread
    public InviteActivity_ViewBinding(InviteActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public InviteActivity_ViewBinding(final InviteActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails if the view is missing or has another type, and its message
        // names the field.
        target.tv_jiangli = Utils.findRequiredViewAsType(source, R.id.tv_jiangli, "field 'tv_jiangli'", TextView.class);
        target.tv_tudi = Utils.findRequiredViewAsType(source, R.id.tv_tudi, "field 'tv_tudi'", TextView.class);
        target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_shoutu, "method 'onViewClicked'");
        view2131821246 = view;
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
        InviteActivity target = this.target;
        // target doubles as the bound flag: null means unbind has already run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_jiangli = null;
        target.tv_tudi = null;
        target.tv_num = null;

        view2131821246.setOnClickListener(null);
        view2131821246 = null;
    }
}
