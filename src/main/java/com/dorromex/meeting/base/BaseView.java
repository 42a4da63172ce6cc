package com.dorromex.meeting.base;

/**
 * What every screen of an MVP pair answers to: nothing to show, or the request failed.
 */
public interface BaseView {

    void onEmpty();

    void onError();
}
