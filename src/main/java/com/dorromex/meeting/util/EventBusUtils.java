package com.dorromex.meeting.util;

import org.greenrobot.eventbus.EventBus;

/**
 * The app's event channel over EventBus. Messages carry a code (what happened) and, for some
 * codes, data; BaseActivity and BaseFragment hand them to onReceiveEvent.
 */
public class EventBusUtils {

    /**
     * Registers once; a second call for the same subscriber does nothing.
     */
    public static void register(Object subscriber) {
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    public static void post(EventMessage event) {
        EventBus.getDefault().post(event);
    }

    public static class EventMessage<T> {
        private int code;
        private T data;

        public EventMessage(int code) {
            this.code = code;
        }

        public EventMessage(int code, T data) {
            this.code = code;
            this.data = data;
        }

        public int getCode() {
            return code;
        }

        public T getData() {
            return data;
        }
    }
}
