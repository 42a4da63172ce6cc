/*
 * The contract for a dialog-style alarm that can be shown at once or after a delay, cancelled or
 * dismissed. Each transition is reported to the registered AlarmListener along with the alarm
 * itself.
 */
package com.dorromex.meeting.widget;

import android.content.Context;

public interface IAlarm {
    /**
     * 显示对话框
     */
    void show();

    /**
     * @param delayMs: 显示对话框
     */
    void show(long delayMs);

    /**
     * 取消对话框
     */
    void cancel();

    /**
     * 隐藏对话框
     */
    void dismiss();

    Context getContext();

    void setAlarmListener(AlarmListener listener);

    interface AlarmListener {
        void onShow(IAlarm alarmAble);

        void onCancel(IAlarm alarmAble);

        void onDismiss(IAlarm alarmAble);
    }
}
