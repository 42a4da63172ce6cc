/*
 * Base for fragments: onAttach keeps the context, onCreateView returns the subclass's getLayout
 * view, and onActivityCreated then runs processLogic. Because of that order, the views and the
 * host activity both exist when processLogic runs. After registerEventBus, messages arrive on the
 * main thread in onReceiveEvent, and onDestroy unregisters.
 */
package com.dorromex.meeting.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorromex.meeting.util.EventBusUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Tab and page base: getLayout makes the fragment's view, processLogic runs once the view and the
 * host activity are there.
 */
public abstract class BaseFragment extends Fragment {

    protected Context context;

    public abstract View getLayout(LayoutInflater inflater);

    protected abstract void processLogic();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for subclasses and never cleared, so it still holds the old context after detach.
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return getLayout(inflater);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after super, so the host activity's onCreate has finished before subclass logic
        // uses it.
        processLogic();
    }

    /**
     * Safe to call again: an already registered fragment stays registered once.
     */
    protected void registerEventBus() {
        EventBusUtils.register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusMessage(EventBusUtils.EventMessage message) {
        onReceiveEvent(message);
    }

    /**
     * The default ignores every message; subclasses override it to act on the codes they need.
     */
    public <T> void onReceiveEvent(EventBusUtils.EventMessage<T> message) {
    }

    @Override
    public void onDestroy() {
        EventBusUtils.unregister(this);
        super.onDestroy();
    }
}
