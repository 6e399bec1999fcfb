/*
 * Asks the picker tagged with "from" to close.
 */
package com.pribevia.android.module.user.event;

public class EventCloseCity {
    public String from;

    public EventCloseCity(String from) {
        this.from = from;
    }
}
