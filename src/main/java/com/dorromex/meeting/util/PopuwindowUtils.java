package com.dorromex.meeting.util;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * Popup menus: build one from a layout, and dim the screen behind it while it is up.
 */
public class PopuwindowUtils {

    /**
     * The layout's view is the popup's content (getContentView()). A touch outside closes it.
     */
    public static PopupWindow createPop(Activity activity, int layoutRes, int width, int height, boolean focusable) {
        View view = LayoutInflater.from(activity).inflate(layoutRes, null);
        PopupWindow popupWindow = new PopupWindow(view, width, height, focusable);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        return popupWindow;
    }

    /**
     * 1.0f is fully opaque; 0.5f dims the window behind a popup.
     */
    public static void backgroundAlpha(Activity activity, float bgAlpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        activity.getWindow().setAttributes(lp);
    }

    /**
     * Restores the window's alpha when the popup closes.
     */
    public static class poponDismissListener implements PopupWindow.OnDismissListener {
        private final Activity activity;

        public poponDismissListener(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void onDismiss() {
            backgroundAlpha(activity, 1f);
        }
    }
}
