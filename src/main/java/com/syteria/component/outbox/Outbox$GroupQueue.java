package com.syteria.component.outbox;

import java.util.LinkedList;

/**
 * The sessions of one group of the outbox (one command), sent one after another in the order they
 * were handed in. The group waits while its first session is being sent or waits to be sent again.
 */
public class Outbox$GroupQueue {
    public final String name;
    final LinkedList<Session> sessions = new LinkedList<Session>();
    private boolean waiting;

    public Outbox$GroupQueue(String name) {
        this.name = name;
    }

    public synchronized boolean isWaiting() {
        return this.waiting;
    }

    public synchronized void setWaiting(boolean waiting) {
        this.waiting = waiting;
    }
}
