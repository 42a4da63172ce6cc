package com.dorromex.meeting.base;

import android.support.annotation.NonNull;

/**
 * A presenter holds its view between attachView and detachView.
 */
public interface BasePresenter<V> {

    void attachView(@NonNull V view);

    void detachView();
}
