/*
 * Immutable event object carrying one int value in type.
 */
package com.talrivan.lingximusic.eventeusbean;

public class EventFollow {

    public final int type;

    public EventFollow(int type) {
        this.type = type;
    }
}
