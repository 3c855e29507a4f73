/*
 * Immutable event object carrying one boolean value in type.
 */
package com.talrivan.lingximusic.eventeusbean;

public class EventLogin {

    public final boolean type;

    public EventLogin(boolean type) {
        this.type = type;
    }
}
