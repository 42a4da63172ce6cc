/*
 * Butter Knife binder for MakeMoneyActivity, which has no bound fields or listeners: both
 * convenience constructors route to the Context one, which binds nothing, and unbind has nothing
 * to clear.
 */
package com.dorromex.meeting.ui.push;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;

public class MakeMoneyActivity_ViewBinding implements Unbinder {

    @UiThread
    public MakeMoneyActivity_ViewBinding(MakeMoneyActivity target) {
        this(target, (Context) target);
    }

    @Deprecated
    @UiThread
    public MakeMoneyActivity_ViewBinding(MakeMoneyActivity target, View source) {
        this(target, source.getContext());
    }

    @UiThread
    public MakeMoneyActivity_ViewBinding(MakeMoneyActivity target, Context context) {
    }

    @Override
    @CallSuper
    public void unbind() {
    }
}
