package com.syteria.component.outbox;

import com.syteria.component.cache.database.DbCacheData;
import com.syteria.component.cache.database.DbCacheData$DbCreator;
import com.syteria.component.outbox.callback.OnSessionFinishListener;

import unnamed.OutboxSessionDbCreator;

/**
 * A piece of work that the outbox sends for the account, in the order it was handed in. Until it
 * is sent it stays in the outbox's store (one row: its id and its data), so that a failed send is
 * tried again, and a session not sent yet survives a restart.
 */
public abstract class Session extends DbCacheData {
    public static final DbCacheData$DbCreator<Session> DB_CREATOR = new OutboxSessionDbCreator();

    protected Outbox outbox;
    protected int sessionId;
    /** The sends of this session that failed so far. */
    public int retryCount;
    int groupIndex;
    private OnSessionFinishListener finishListener;

    public void setOutbox(Outbox outbox) {
        this.outbox = outbox;
    }

    public int getSessionId() {
        return this.sessionId;
    }

    public void setSessionId(int sessionId) {
        this.sessionId = sessionId;
    }

    /** The group the session is sent in: sessions of one group go one after another. */
    public abstract String getGroupName();

    public void setOnSessionFinishListener(OnSessionFinishListener listener) {
        this.finishListener = listener;
    }

    /** Runs on the outbox's thread; the session then tells its outbox whether it was sent (onSessionEnd). */
    public abstract void run();

    /** The session was sent and has left the outbox. */
    void finish() {
        if (this.finishListener != null) {
            this.finishListener.onSessionFinish(this);
        }
    }
}
