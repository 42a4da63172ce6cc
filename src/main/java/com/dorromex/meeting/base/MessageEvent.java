package com.dorromex.meeting.base;

/**
 * EventBus payload: type says what happened, postion (when given) which row it concerns.
 */
public class MessageEvent {

    private int type;
    private int postion;

    public MessageEvent(int type) {
        this.type = type;
    }

    public MessageEvent(int type, int postion) {
        this.type = type;
        this.postion = postion;
    }

    public int getType() {
        return type;
    }

    public int getPostion() {
        return postion;
    }
}
