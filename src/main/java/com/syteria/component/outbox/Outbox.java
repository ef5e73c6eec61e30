package com.syteria.component.outbox;

import com.syteria.business.CommonTaskThread;
import com.syteria.component.cache.CacheManager;
import com.syteria.component.cache.database.DbCacheManager;
import com.syteria.component.util.QZLog;

import java.util.ArrayList;
import java.util.List;

import unnamed.OutboxContinueGroupTask;
import unnamed.OutboxFlushTask;
import unnamed.OutboxLoadRetryTask;
import unnamed.OutboxPendingRetryTask;
import unnamed.OutboxReleaseTask;
import unnamed.OutboxSendRetryTask;

/**
 * Sends the account's write requests (comments, replies, likes) on the zone's task thread: the
 * sessions of one group (one command) one after another, the groups side by side. Each session is
 * kept in the account's store until it is sent; a failed send stays first in its group and is sent
 * again after a while, and the store's sessions are loaded and sent when the account is bound. A
 * session handed in while no account is bound waits until one is. A logout releases the outbox.
 */
public class Outbox {
    private static final String TAG = "Outbox";
    private static final String TABLE = "outbox";
    /** Wait before a failed send, a failed load or a waiting session is tried again. */
    public static final long RETRY_DELAY = 10000L;
    /** Wait after a release before the outbox takes up work again. */
    public static final long RELEASE_DELAY = 1000L;

    private static Outbox instance;

    public final Outbox$Scheduler scheduler;
    public int loadRetryCount;
    public int pendingRetryCount;
    public int sendRetryCount;
    public boolean released;

    private long uin;
    private boolean loaded;
    private DbCacheManager store;
    private int nextSessionId = (int) (System.currentTimeMillis() / 1000L);
    private final List<Outbox$GroupQueue> groups = new ArrayList<Outbox$GroupQueue>();
    private final List<Session> pending = new ArrayList<Session>();
    /** The one send retry and the one pending retry queued at a time. */
    private Runnable sendRetry;
    private Runnable pendingRetry;

    private Outbox() {
        this.scheduler = new Outbox$Scheduler(CommonTaskThread.getCommonTaskLooper());
    }

    public static synchronized Outbox get() {
        if (instance == null) {
            instance = new Outbox();
        }
        return instance;
    }

    /** Binds the account: its stored sessions are loaded and sent. */
    public synchronized void setUin(long uin) {
        if (uin != this.uin) {
            // the sessions in hand are the other account's: they stay in its store
            this.groups.clear();
            this.loaded = false;
            this.store = null;
        }
        this.uin = uin;
        this.released = false;
        this.scheduler.post(new OutboxLoadRetryTask(this, true));
    }

    public synchronized void send(Session session) {
        session.setOutbox(this);
        session.setSessionId(this.nextSessionId++);
        if (this.uin == 0L || this.released) {
            this.pending.add(session);
            schedulePendingRetry();
            return;
        }
        add(session, true);
    }

    private void schedulePendingRetry() {
        this.scheduler.remove(this.pendingRetry);
        this.pendingRetry = new OutboxPendingRetryTask(this);
        this.scheduler.postDelayed(this.pendingRetry, RETRY_DELAY);
    }

    /** Puts the session last in its group; with send, the group is then sent. */
    private void add(Session session, boolean send) {
        int index = 0;
        while (index < this.groups.size() && !this.groups.get(index).name.equals(session.getGroupName())) {
            index++;
        }
        if (index == this.groups.size()) {
            this.groups.add(new Outbox$GroupQueue(session.getGroupName()));
        }
        session.groupIndex = index;
        this.groups.get(index).sessions.add(session);
        this.scheduler.post(new OutboxFlushTask(this));
        if (send) {
            final int group = index;
            this.scheduler.post(new Runnable() {
                @Override
                public void run() {
                    processGroup(group);
                }
            });
        }
    }

    /** Sends the first session of the group, unless the group waits for one already. */
    public void processGroup(int groupIndex) {
        Session head;
        synchronized (this) {
            if (groupIndex >= this.groups.size()) {
                return;
            }
            Outbox$GroupQueue queue = this.groups.get(groupIndex);
            if (queue.isWaiting() || queue.sessions.isEmpty()) {
                return;
            }
            queue.setWaiting(true);
            head = queue.sessions.getFirst();
        }
        head.run();
    }

    /**
     * The session's send has ended. A sent session leaves the store and its group goes on; one that
     * failed stays first in its group and in the store, and is sent again after RETRY_DELAY.
     */
    public synchronized void onSessionEnd(Session session, boolean sent) {
        if (session.groupIndex >= this.groups.size() || !this.groups.get(session.groupIndex).sessions.contains(session)) {
            return; // released meanwhile
        }
        Outbox$GroupQueue queue = this.groups.get(session.groupIndex);
        if (sent) {
            this.sendRetryCount = 0;
            queue.sessions.remove(session);
            this.scheduler.post(new OutboxFlushTask(this));
            session.finish();
            this.scheduler.post(new OutboxContinueGroupTask(this, queue, session.groupIndex));
        } else {
            session.retryCount++;
            QZLog.d(TAG, "send failed, kept for retry: " + session.getSessionId());
            this.scheduler.post(new OutboxFlushTask(this));
            this.scheduler.remove(this.sendRetry);
            this.sendRetry = new OutboxSendRetryTask(this, true);
            this.scheduler.postDelayed(this.sendRetry, RETRY_DELAY);
        }
    }

    /** Writes the sessions in hand to the account's store, in their order. */
    public synchronized void flush() {
        if (this.store == null || this.store.isClosed()) {
            return;
        }
        ArrayList<Session> all = new ArrayList<Session>();
        for (Outbox$GroupQueue queue : this.groups) {
            all.addAll(queue.sessions);
        }
        this.store.insertDataList(all, DbCacheManager.STRATEGY_CLEAR);
    }

    /**
     * Loads the account's stored sessions (once for an account) and, with send, sends them; a store
     * that can't be read now is tried again after RETRY_DELAY.
     */
    public synchronized void retryLoad(boolean send) {
        if (this.uin == 0L || this.loaded) {
            return;
        }
        try {
            this.store = CacheManager.getDbCacheService().getCacheManager(Session.class, this.uin, TABLE);
            int count = this.store.getCount();
            for (int i = 0; i < count; i++) {
                Session session = (Session) this.store.getData(i);
                if (session != null) {
                    this.nextSessionId = Math.max(this.nextSessionId, session.getSessionId() + 1);
                    add(session, send);
                }
            }
            this.loaded = true;
            this.released = false;
            this.loadRetryCount = 0;
            QZLog.d(TAG, "loaded " + count + " stored sessions");
        } catch (RuntimeException e) {
            QZLog.w(TAG, "load failed: " + e);
            this.store = null;
            this.scheduler.postDelayed(new OutboxLoadRetryTask(this, send), RETRY_DELAY);
        }
    }

    /** Hands the sessions that waited for an account to their groups, or waits again. */
    public synchronized void retryPending() {
        if (this.pending.isEmpty()) {
            return;
        }
        if (this.uin == 0L || this.released) {
            schedulePendingRetry();
            return;
        }
        for (Session session : this.pending) {
            add(session, true);
        }
        this.pending.clear();
        this.pendingRetryCount = 0;
    }

    /**
     * Sends again the first session of each group that waits after a failed send (onlyFailed), or of
     * every group.
     */
    public void retrySend(boolean onlyFailed) {
        ArrayList<Integer> indexes = new ArrayList<Integer>();
        synchronized (this) {
            for (int i = 0; i < this.groups.size(); i++) {
                Outbox$GroupQueue queue = this.groups.get(i);
                if (queue.sessions.isEmpty() || (onlyFailed && queue.sessions.getFirst().retryCount == 0)) {
                    continue;
                }
                queue.setWaiting(false);
                indexes.add(i);
            }
        }
        for (int index : indexes) {
            processGroup(index);
        }
    }

    /** Drops the sessions in hand (they stay in the store) until an account is loaded again. */
    public synchronized void release() {
        this.groups.clear();
        this.pending.clear();
        this.loaded = false;
        this.store = null;
    }

    /** Logout: the outbox lets go of the account. */
    public synchronized void clear() {
        this.uin = 0L;
        this.scheduler.removeAll();
        this.scheduler.post(new OutboxReleaseTask(this, RELEASE_DELAY));
    }
}
