/*
 * Dialog that also acts as an IAlarm. show(delayMs) posts the plain show() to a main-looper
 * handler. setAlarmListener turns the dialog's show, cancel and dismiss callbacks into
 * AlarmListener calls, each passing this dialog. The sheet's window layout is set in onCreate,
 * after getView and before onViewCreated.
 */
package com.dorromex.meeting.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * A bottom sheet dialog whose content a subclass supplies: on first show it makes a container,
 * asks getView(container) for the content, sets the container as the content view and then hands
 * the view to onViewCreated.
 */
public abstract class DialogAlarm extends Dialog implements IAlarm {

    /**
     * Read by the three wrappers each time they fire; a later non-null listener replaces them all
     * with new ones.
     */
    private AlarmListener alarmListener;
    /**
     * Tied to the main looper, so show(delayMs) may be called from any thread and the dialog still
     * shows on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public DialogAlarm(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Returns the content, either inflated into container (and then container itself) or a view
     * of its own, which is then added to the container.
     */
    public abstract View getView(ViewGroup container);

    public void onViewCreated(View view) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        FrameLayout container = new FrameLayout(getContext());
        View view = getView(container);
        // A view that is the container, is null or already has a parent is not added; addView on a
        // view with a parent would throw.
        if (view != container && view != null && view.getParent() == null) {
            container.addView(view);
        }
        setContentView(container);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Bottom gravity with full width and content height makes the sheet; the transparent
            // background lets the content's own shape show.
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        setCanceledOnTouchOutside(true);
        // When getView returns null the empty container is passed, so onViewCreated never receives
        // null.
        onViewCreated(view == null ? container : view);
    }

    @Override
    public void show(long delayMs) {
        // Each call posts its own runnable; e.g. show(300) shows the dialog about 300 ms later.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                show();
            }
        }, delayMs);
    }

    @Override
    public void setAlarmListener(AlarmListener listener) {
        alarmListener = listener;
        // Clearing removes all three dialog listeners, so no AlarmListener call follows.
        if (listener == null) {
            setOnShowListener(null);
            setOnCancelListener(null);
            setOnDismissListener(null);
            return;
        }
        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                alarmListener.onShow(DialogAlarm.this);
            }
        });
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                alarmListener.onCancel(DialogAlarm.this);
            }
        });
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                alarmListener.onDismiss(DialogAlarm.this);
            }
        });
    }
}
