package com.syteria.component.outbox;

/**
 * A piece of work that the outbox sends for the account, in the order it was handed in.
 */
public abstract class Session {
    protected Outbox outbox;

    public void setOutbox(Outbox outbox) {
        this.outbox = outbox;
    }

    /** Runs on the outbox's thread. */
    public abstract void run();
}
