// Stand-in for Matisse's IncapableCause (com.zhihu.matisse.internal.entity): the reason a Filter gives
// for refusing an item; the picker shows it. Own code, written from the app's Filter subclass.
package com.zhihu.matisse.internal.entity;

public class IncapableCause {

    private final String mMessage;

    public IncapableCause(String message) {
        mMessage = message;
    }

    public String getMessage() {
        return mMessage;
    }
}
