package com.syteria.component.outbox;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * Sends the account's write requests (comments, replies, likes) one after another on its own
 * thread. A logout clears what is still waiting.
 */
public class Outbox {
    private static Outbox instance;

    private final Handler handler;
    private long uin;

    private Outbox() {
        HandlerThread thread = new HandlerThread("Outbox");
        thread.start();
        this.handler = new Handler(thread.getLooper());
    }

    public static synchronized Outbox get() {
        if (instance == null) {
            instance = new Outbox();
        }
        return instance;
    }

    public void setUin(long uin) {
        this.uin = uin;
    }

    public void send(final Session session) {
        session.setOutbox(this);
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                session.run();
            }
        });
    }

    /** Drops the sessions not sent yet. */
    public void clear() {
        this.handler.removeCallbacksAndMessages(null);
        this.uin = 0L;
    }
}
