/*
 * Collects database write requests from many callers in one shared queue and applies them in
 * batches, each batch inside a single entity transaction; it also creates, initializes and
 * releases a fixed set of proxy objects. Callers enqueue items through addMsg or the addRecord
 * variants. A background thread started by startWriteThread waits on queueLock, wakes on a timer
 * or on notifyWriter, and flushes the whole queue through saveToDatabase and writeAll. flushMsgs
 * instead pulls out only one session's items and writes them at once. writeLock keeps flushes from
 * overlapping, queueLock guards the queue and its swap, and registered ProxyObserver instances
 * receive a result code after each batch.
 */
package com.tencent.mobileqq.app.proxy;

import android.content.ContentValues;
import android.os.Looper;
import android.os.Trace;

import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.app.SQLiteDatabase;
import com.tencent.mobileqq.app.ThreadManager;
import com.tencent.mobileqq.app.ThreadRegulator;
import com.tencent.mobileqq.data.MessageRecord;
import com.tencent.mobileqq.persistence.Entity;
import com.tencent.mobileqq.persistence.EntityManager;
import com.tencent.mobileqq.persistence.EntityTransaction;
import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.qphone.base.util.QLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import mqq.manager.Manager;

import unnamed.SqlProxy;
import unnamed.ProxyConfig;
import unnamed.TroopProxy;
import unnamed.MsgUtil;
import unnamed.WalConfig;
import unnamed.MsgCache;
import unnamed.DiscussProxy;
import unnamed.FTSDBManager;
import unnamed.AppHelper;
import unnamed.WalHelper;
import unnamed.ConfProxy;
import unnamed.NotifyProxy;
import unnamed.CacheProxy;
import unnamed.StatProxy;
import unnamed.PushProxy;
import unnamed.ForwardProxy;
import unnamed.FileProxy;
import unnamed.PttProxy;
import unnamed.SyncProxy;
import unnamed.StatReporter;
import unnamed.WalProxy;
import unnamed.NetworkUtil;
import unnamed.ProxyUtil;
import unnamed.DbProxy;

public class ProxyManager implements Manager {
    /**
     * Static, so it is shared by every instance; it counts writer wait cycles, and
     * adjustWaitInterval samples memory only on every sixth tick.
     */
    public static int tickCount = 0;
    // Proxies of these classes are not initialized with the others but later in initPendingProxies()
    private static final Class[] lazyInitProxyClasses = new Class[]{FileProxy.class, NotifyProxy.class};
    /**
     * Static milliseconds the writer thread waits between flush attempts; adjustWaitInterval keeps
     * it between minWaitInterval and maxWaitInterval.
     */
    static int waitInterval = 10000;
    private static int minWaitInterval = 2000;
    private static int maxWaitInterval = 10000;
    /**
     * Set when the writer thread starts running; isSaveDBAtOnce measures its 30 second hold-off
     * from this moment.
     */
    long startTime;
    private SQLiteDatabase database;
    /**
     * A latch: the shown code only ever sets it to true, and once set, isSaveDBAtOnce returns true
     * without checking the login state.
     */
    private boolean saveDBAtOnce;
    /**
     * Filled by initProxies with the proxies whose class is listed in lazyInitProxyClasses, and
     * emptied by initPendingProxies after it initializes them.
     */
    private Set<BaseProxy> pendingProxies = new HashSet();
    MsgCache msgCache;
    /**
     * writeAll replaces this Vector with a new one, so a reference obtained earlier (for example
     * through getMsgQueue) may point to an already detached batch.
     */
    Vector<BaseQueueItem> msgQueue;
    /**
     * Guards the queue's contents and its replacement, and is also the monitor the writer thread
     * waits on and notifyWriter notifies.
     */
    final Object queueLock = new Object();
    /**
     * Held for the whole of each flush in writeAll and flushMsgs, so their transactions never run
     * at the same time.
     */
    public Object writeLock = new Object();
    /**
     * Volatile because the writer thread reads it on every loop pass without holding a lock.
     */
    volatile boolean destroyed;
    /**
     * One-shot flag for WAL preparation in writeMessages; it is cleared once preparation has been
     * attempted, or straight away when indexing is disabled or the network is unavailable.
     */
    private boolean needPrepareWal = true;
    private ArrayList<ProxyObserver> listeners = new ArrayList();
    private QQAppInterface app;
    private TroopProxy troopProxy;
    private DiscussProxy discussProxy;
    private DataLineMsgProxy defaultProxy;
    private DataLineMsgProxy defaultProxyImpl;
    private DbProxy dbProxy;
    private CacheProxy cacheProxy;
    private WalProxy walProxy;
    private StatProxy statProxy;
    private SyncProxy syncProxy;
    private ForwardProxy forwardProxy;
    private SqlProxy sqlProxy;
    private FileProxy fileProxy;
    private NotifyProxy notifyProxy;
    private PttProxy pttProxy;
    private ConfProxy confProxy;
    private PushProxy pushProxy;
    private RecentUserProxy recentUserProxy;
    /**
     * The order in which initProxies initializes and onDestroy releases proxies; only these
     * fifteen proxies go through that lifecycle here.
     */
    private BaseProxy[] proxies;
    private Thread writeThread;

    /**
     * Leaves every field at its default, so msgQueue, the proxies and the writer thread are all
     * null when this constructor is used.
     */
    @Deprecated
    public ProxyManager() {
    }

    /**
     * Builds the proxies and the writer thread but does not start the thread; startWriteThread
     * must be called to initialize the proxies and begin flushing.
     */
    public ProxyManager(QQAppInterface qQAppInterface) {
        this.app = qQAppInterface;
        ProxyUtil.init(this.app);
        ProxyUtil.initConfig(this.app);
        this.msgCache = this.app.getCacheManager().getMsgCache();
        this.msgQueue = new Vector();
        this.troopProxy = new TroopProxy(this.app, this, new ProxyConfig());
        this.discussProxy = new DiscussProxy(this.app, this);
        this.defaultProxy = new DataLineMsgProxy(this.app, this);
        this.defaultProxyImpl = new DataLineMsgProxy(this.app, this);
        this.dbProxy = new DbProxy(this.app, this);
        this.cacheProxy = new CacheProxy(this.app, this);
        this.walProxy = new WalProxy(this.app, this);
        this.statProxy = new StatProxy(this.app, this);
        this.syncProxy = new SyncProxy(this.app, this);
        this.forwardProxy = new ForwardProxy(this.app, this);
        this.sqlProxy = new SqlProxy(this.app, this);
        this.fileProxy = new FileProxy(this.app, this);
        this.notifyProxy = new NotifyProxy(this.app, this);
        this.pttProxy = new PttProxy(this.app, this);
        this.confProxy = new ConfProxy(this.app, this);
        this.pushProxy = new PushProxy(this.app, this, new ProxyConfig());
        this.recentUserProxy = new RecentUserProxy(this.app, this);
        this.proxies = new BaseProxy[]{this.troopProxy, this.defaultProxy, this.defaultProxyImpl, this.cacheProxy, this.syncProxy, this.forwardProxy, this.statProxy, this.sqlProxy, this.fileProxy, this.notifyProxy, this.walProxy, this.pttProxy, this.confProxy, this.pushProxy, this.recentUserProxy};
        // Background writer: wakes up periodically or when notified and flushes the queue to the database
        this.writeThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Recorded at thread start so that the 30 second window in isSaveDBAtOnce counts
                // from here, not from construction.
                ProxyManager.this.startTime = System.currentTimeMillis();
                while (!ProxyManager.this.destroyed) {
                    synchronized (ProxyManager.this.queueLock) {
                        try {
                            ProxyManager.this.adjustWaitInterval();
                            // Returns either after the timeout or when notifyWriter or onDestroy
                            // notifies; an early wakeup does no harm, because the checks below
                            // decide whether anything is written.
                            ProxyManager.this.queueLock.wait(ProxyManager.waitInterval);
                        } catch (Exception e) {
                            if (QLog.isColorLevel()) {
                                QLog.w("Q.msg.MsgProxy", 2, "writeRunable Exception:", e);
                            }
                        }
                    }
                    // Runs after queueLock is released, so any pause here does not block callers
                    // that are enqueueing.
                    ThreadRegulator.getInstance().regulate();
                    // Precedence makes this (queue empty and no pending cache items) or not yet
                    // allowed to save. For example, three queued items with login state 0 and only
                    // 10 seconds since start still loop back without writing.
                    if (ProxyManager.this.msgQueue.isEmpty() && ProxyManager.this.msgCache.getPendingItems().size() <= 0 || !ProxyManager.this.isSaveDBAtOnce()) {
                        continue;
                    }
                    ProxyManager.this.saveToDatabase();
                    // Runs only after a flush, so the message cache hears about a save only when
                    // one was attempted.
                    ProxyManager.this.msgCache.onDatabaseSaved();
                }
            }
        });
        this.destroyed = false;
    }

    /**
     * Fetched lazily and cached; the raw update and delete modes in writeMessages check for null
     * and skip the write when no database is returned.
     */
    private SQLiteDatabase getDatabase() {
        if (this.database == null) {
            this.database = this.app.getWritableDatabase();
        }
        return this.database;
    }

    /**
     * Stops part-way if destroyed becomes true. Proxies whose class is marked lazy are only
     * recorded here; they are initialized later by initPendingProxies.
     */
    private synchronized void initProxies() {
        int i = 0;
        while (i < this.proxies.length && !this.destroyed) {
            if (isLazyInitProxy(this.proxies[i])) {
                this.pendingProxies.add(this.proxies[i]);
            } else {
                Trace.beginSection("i." + this.proxies[i]);
                long currentTimeMillis = System.currentTimeMillis();
                this.proxies[i].init();
                if (QLog.isColorLevel()) {
                    QLog.d("Q.msg.MsgProxy", 2, "ProxyInit , proxy=" + this.proxies[i].getClass().getName() + "cost=" + (System.currentTimeMillis() - currentTimeMillis));
                }
                Trace.endSection();
            }
            i++;
        }
    }

    /**
     * Compares exact classes, so a subclass of a listed class is not treated as lazy.
     */
    private synchronized boolean isLazyInitProxy(BaseProxy proxy) {
        boolean z = false;
        int i = 0;
        while (i < lazyInitProxyClasses.length) {
            if (proxy.getClass() == lazyInitProxyClasses[i]) {
                z = true;
                break;
            }
            i++;
        }
        return z;
    }

    /**
     * Does nothing after destroy or once the set is drained, so repeated calls initialize each
     * pending proxy only once. The order follows the HashSet and is not fixed.
     */
    public synchronized void initPendingProxies() {
        if (!this.destroyed && !this.pendingProxies.isEmpty()) {
            for (BaseProxy proxy : this.pendingProxies) {
                Trace.beginSection("i." + proxy);
                long currentTimeMillis = System.currentTimeMillis();
                proxy.init();
                if (QLog.isColorLevel()) {
                    QLog.d("Q.msg.MsgProxy", 2, "ProxyInit , proxy=" + proxy.getClass().getName() + "cost=" + (System.currentTimeMillis() - currentTimeMillis));
                }
                Trace.endSection();
            }
            this.pendingProxies.clear();
        }
    }

    /**
     * Sets destroyed first. From then on, enqueue calls that notify the writer flush synchronously
     * on the caller's thread through notifyWriter.
     */
    @Override
    public synchronized void onDestroy() {
        this.app.getMsgIndexManager().onDestroy();
        this.destroyed = true;
        // The final save is posted to another thread, so onDestroy returns without waiting for it.
        ThreadManager.post(new Runnable() {
            @Override
            public void run() {
                ProxyManager.this.saveToDatabase();
            }
        }, 8, null, false);
        // The null checks cover an instance built with the deprecated constructor, where msgQueue
        // is never created.
        if (this.msgQueue != null) {
            synchronized (this.queueLock) {
                if (this.msgQueue != null) {
                    // Wakes the writer thread so it sees destroyed and leaves its loop instead of
                    // sleeping out the rest of its interval.
                    this.queueLock.notify();
                }
            }
        }
        for (int i = 0; i < this.proxies.length; i++) {
            this.proxies[i].release();
        }
    }

    public Vector<BaseQueueItem> getMsgQueue() {
        return this.msgQueue;
    }

    public TroopProxy getTroopProxy() {
        return this.troopProxy;
    }

    public DiscussProxy getDiscussProxy() {
        return this.discussProxy;
    }

    public PttProxy getPttProxy() {
        return this.pttProxy;
    }

    public ConfProxy getConfProxy() {
        return this.confProxy;
    }

    public PushProxy getPushProxy() {
        return this.pushProxy;
    }

    public RecentUserProxy getRecentUserProxy() {
        return this.recentUserProxy;
    }

    /**
     * Argument 1 selects defaultProxyImpl; 0 or any other value, for example 2, selects
     * defaultProxy. The chosen proxy's init runs again on every call.
     */
    public DataLineMsgProxy getDefaultProxy(int i) {
        if (i == 0) {
            this.defaultProxy.init();
            return this.defaultProxy;
        } else if (i == 1) {
            this.defaultProxyImpl.init();
            return this.defaultProxyImpl;
        } else {
            this.defaultProxy.init();
            return this.defaultProxy;
        }
    }

    public DbProxy getDbProxy() {
        return this.dbProxy;
    }

    public CacheProxy getCacheProxy() {
        return this.cacheProxy;
    }

    public StatProxy getStatProxy() {
        return this.statProxy;
    }

    public WalProxy getWalProxy() {
        return this.walProxy;
    }

    @Deprecated
    public AppHelper getAppHelper() {
        return this.app.getAppHelper();
    }

    public SqlProxy getSqlProxy() {
        return this.sqlProxy;
    }

    public FileProxy getFileProxy() {
        return this.fileProxy;
    }

    public NotifyProxy getNotifyProxy() {
        return this.notifyProxy;
    }

    /**
     * Only acts while the thread is still in state NEW. initProxies runs on the caller's thread
     * before the writer starts, and a later call sees the thread running or terminated and does
     * nothing.
     */
    public void startWriteThread() {
        if (this.writeThread != null) {
            Thread.State state = this.writeThread.getState();
            if (state == Thread.State.NEW) {
                initProxies();
                this.writeThread.setName("QQ_DB");
                this.writeThread.start();
            }
        }
    }

    /**
     * On ticks 5, 11, 17 and so on, compares the heap allocated so far with the maximum heap, both
     * truncated to whole MB. Above 0.8 the interval halves, with a floor of 2000; below 0.5 it
     * grows by 2000, with a cap of 10000. For example, 220 of 256 MB gives 0.86, so 10000 becomes
     * 5000, then 2500, then 2000.
     */
    public void adjustWaitInterval() {
        tickCount++;
        if (tickCount % 6 == 5) {
            float totalMemory = (float) ((Runtime.getRuntime().totalMemory() / 1024) / 1024);
            float maxMemory = (float) ((Runtime.getRuntime().maxMemory() / 1024) / 1024);
            float f = totalMemory / maxMemory;
            if (f > 0.8) {
                waitInterval /= 2;
                waitInterval = Math.max(waitInterval, minWaitInterval);
            } else if (f < 0.5f) {
                waitInterval += 2000;
                waitInterval = Math.min(waitInterval, maxWaitInterval);
            }
        }
    }

    /**
     * Opens an EntityManager for the current account, flushes the whole queue through it and
     * closes it.
     */
    public void saveToDatabase() {
        if (QLog.isColorLevel()) {
            QLog.d("Q.msg.MsgProxy", 2, "transSaveToDatabase");
        }
        EntityManager createEntityManager = this.app.getEntityManagerFactory(this.app.getCurrentAccountUin()).createEntityManager();
        writeAll(createEntityManager);
        createEntityManager.close();
    }

    /**
     * Writes only this session's queued items in modes 0, 1 and 2 right away; items in other modes
     * stay queued for the writer thread. An empty queue returns before any database work, and
     * onSaved is not called.
     */
    public void flushMsgs(String str, int i) {
        synchronized (this.writeLock) {
            List arrayList = new ArrayList();
            synchronized (this.queueLock) {
                if (this.msgQueue.isEmpty()) {
                    return;
                }
                Iterator it = this.msgQueue.iterator();
                while (it.hasNext()) {
                    BaseQueueItem msgQueueItem = (BaseQueueItem) it.next();
                    if (MsgUtil.isSameSession(msgQueueItem.uin, str, msgQueueItem.action, i) && (msgQueueItem.mode == 1 || msgQueueItem.mode == 2 || msgQueueItem.mode == 0)) {
                        arrayList.add(msgQueueItem);
                    }
                }
                if (QLog.isColorLevel()) {
                    QLog.d("Q.msg.MsgProxy", 2, "transSaveToDatabase writeRunnable msgQueue size:", Integer.valueOf(this.msgQueue.size()), " item size:", Integer.valueOf(arrayList.size()));
                }
                // The matches are removed while queueLock is still held, so the writer thread
                // cannot write them a second time. The database work below runs outside queueLock
                // but inside writeLock.
                this.msgQueue.removeAll(arrayList);
            }
            EntityManager entityManager = this.app.getEntityManagerFactory(this.app.getCurrentAccountUin()).createEntityManager();
            writeMessages(entityManager, arrayList);
            entityManager.close();
            this.app.getDbSaveObserver().onSaved();
        }
    }

    /**
     * Swaps in a fresh queue while holding queueLock, so callers that enqueue are blocked only for
     * the swap and not for the write. An empty queue returns without calling onSaved.
     */
    public void writeAll(EntityManager entityManager) {
        synchronized (this.writeLock) {
            List<BaseQueueItem> arrayList;
            synchronized (this.queueLock) {
                if (QLog.isColorLevel()) {
                    QLog.d("Q.msg.MsgProxy", 2, "transSaveToDatabase writeRunnable msgQueue size:" + this.msgQueue.size());
                }
                if (this.msgQueue.isEmpty()) {
                    return;
                }
                arrayList = this.msgQueue;
                this.msgQueue = new Vector();
            }
            writeMessages(entityManager, arrayList);
            this.app.getDbSaveObserver().onSaved();
        }
    }

    /**
     * Applies the whole list in one transaction. The items have already left the queue, so when an
     * exception aborts the batch the remaining items are not queued again; observers get 1001
     * instead of 1000.
     */
    private void writeMessages(EntityManager entityManager, List<BaseQueueItem> list) {
        if (!list.isEmpty()) {
            // Preparation waits until the index manager is initialized, but only while indexing is
            // enabled and the network is available; otherwise the flag is cleared for good.
            if (this.needPrepareWal) {
                if (FTSDBManager.enabled && NetworkUtil.isAvailable(this.app)) {
                    if (this.app.getMsgIndexManager().isInitialized()) {
                        WalHelper walHelper = this.app.getMsgIndexManager().getWalHelper();
                        if (walHelper != null) {
                            walHelper.prepare();
                        }
                        this.needPrepareWal = false;
                    }
                } else {
                    this.needPrepareWal = false;
                }
            }
            EntityTransaction entityTransaction = null;
            boolean reportEnabled = StatReporter.isEnabled();
            // Sample key 0 controls the transaction-level reports; each operation type below has
            // its own sample key.
            boolean reportTrans = reportEnabled && StatReporter.isSampled(0);
            long transStart = -1;
            int count = 0;
            boolean isMainThread = false;
            int msgCount = 0;
            try {
                // Used only to tag log lines and reports, so writes are not refused when they run
                // on the main thread.
                isMainThread = Looper.myLooper() == Looper.getMainLooper();
                if (isMainThread && QLog.isColorLevel()) {
                    QLog.d("Q.msg.MsgProxy", 2, "transSaveToDatabase: isMainThread = " + isMainThread);
                }
                entityTransaction = entityManager.getTransaction();
                transStart = System.nanoTime();
                entityTransaction.begin();
                long cost;
                if (reportTrans) {
                    // Durations are reported in microseconds, which is why nanoTime differences
                    // are divided by 1000.
                    cost = (System.nanoTime() - transStart) / 1000;
                    HashMap<String, String> hashMap = new HashMap<>();
                    hashMap.put("param_IsMainThread", isMainThread ? "1" : "0");
                    hashMap.put("param_OptType", "begintrans");
                    hashMap.put("param_OptTotalCost", String.valueOf(cost));
                    hashMap.put("param_WalSwitch", String.valueOf(WalConfig.enabled));
                    StatReporter.getInstance(BaseApplication.getContext()).report(null, "actSqliteOptDetailCost", true, -1L, 0L, hashMap, null, false);
                } else {
                    cost = -1;
                }
                Iterator<BaseQueueItem> it = list.iterator();
                while (it.hasNext()) {
                    BaseQueueItem msgQueueItem = it.next();
                    count++;
                    String tableName = msgQueueItem.tableName;
                    ProxyListener listener = msgQueueItem.listener;
                    if (QLog.isColorLevel()) {
                        if (msgQueueItem.entity instanceof MessageRecord) {
                            msgCount++;
                            QLog.d("Q.msg.MsgProxy", 2, "writeRunable QueueItem.action: ", Integer.valueOf(msgQueueItem.mode), ", mr: ", msgQueueItem.entity);
                        } else {
                            QLog.d("Q.msg.MsgProxy", 2, "writeRunable QueueItem.action: ", Integer.valueOf(msgQueueItem.mode), ", uin: ", msgQueueItem.uin, ", tableName: ", msgQueueItem.tableName, ", value: ", msgQueueItem.values != null ? Integer.valueOf(msgQueueItem.values.hashCode()) : "null");
                        }
                    }
                    // 0 inserts an entity with index hooks, 1 and 2 run a raw update or delete
                    // with hooks, 3 persists and 4 and 5 update or remove an entity without hooks,
                    // and 6 runs a raw delete without hooks. Other values are counted but not
                    // written.
                    switch (msgQueueItem.mode) {
                        case 0: {
                            // Timing starts before beforeInsert, so the reported insert cost
                            // includes that hook as well as persist.
                            long nanoTime = System.nanoTime();
                            if (FTSDBManager.enabled && NetworkUtil.isAvailable(this.app) && NetworkUtil.isWriteAllowed(this.app)) {
                                this.app.getMsgIndexManager().getWalHelper().beforeInsert(msgQueueItem.entity);
                            }
                            entityManager.persist(msgQueueItem.entity);
                            cost = (System.nanoTime() - nanoTime) / 1000;
                            if (listener != null) {
                                listener.onStatusReceived(tableName, msgQueueItem.mode);
                            }
                            if (FTSDBManager.enabled && NetworkUtil.isAvailable(this.app) && NetworkUtil.isWriteAllowed(this.app)) {
                                this.app.getMsgIndexManager().getWalHelper().afterInsert(msgQueueItem.entity, entityManager);
                            }
                            if (reportEnabled && StatReporter.isSampled(4)) {
                                HashMap<String, String> hashMap = new HashMap<>();
                                hashMap.put("param_IsMainThread", isMainThread ? "1" : "0");
                                hashMap.put("param_OptType", "insert");
                                hashMap.put("param_OptTotalCost", String.valueOf(cost));
                                hashMap.put("param_WalSwitch", String.valueOf(WalConfig.enabled));
                                StatReporter.getInstance(BaseApplication.getContext()).report(null, "actSqliteOptDetailCost", true, -1L, 0L, hashMap, null, false);
                            }
                            break;
                        }
                        case 1: {
                            // The hook runs before timing starts, so its time is not part of the
                            // reported update cost.
                            if (FTSDBManager.enabled && NetworkUtil.isAvailable(this.app) && NetworkUtil.isWriteAllowed(this.app)) {
                                this.app.getMsgIndexManager().getWalHelper().onUpdate(msgQueueItem, entityManager);
                            }
                            long nanoTime = System.nanoTime();
                            SQLiteDatabase db = getDatabase();
                            // With no database the update is skipped, the listener is not called,
                            // and cost keeps whatever value it held before.
                            if (db != null) {
                                int updated = db.update(tableName, msgQueueItem.values, msgQueueItem.whereClause, msgQueueItem.whereArgs);
                                cost = (System.nanoTime() - nanoTime) / 1000;
                                if (listener != null) {
                                    listener.onStatusUpdated(tableName, updated);
                                }
                            }
                            if (reportEnabled && StatReporter.isSampled(5)) {
                                HashMap<String, String> hashMap = new HashMap<>();
                                hashMap.put("param_IsMainThread", isMainThread ? "1" : "0");
                                hashMap.put("param_OptType", "update");
                                hashMap.put("param_OptTotalCost", String.valueOf(cost));
                                hashMap.put("param_WalSwitch", String.valueOf(WalConfig.enabled));
                                StatReporter.getInstance(BaseApplication.getContext()).report(null, "actSqliteOptDetailCost", true, -1L, 0L, hashMap, null, false);
                            }
                            break;
                        }
                        case 2: {
                            if (FTSDBManager.enabled && NetworkUtil.isAvailable(this.app) && NetworkUtil.isWriteAllowed(this.app)) {
                                this.app.getMsgIndexManager().getWalHelper().onDelete(msgQueueItem, entityManager);
                            }
                            long nanoTime = System.nanoTime();
                            SQLiteDatabase db = getDatabase();
                            if (db != null) {
                                int deleted = db.delete(tableName, msgQueueItem.whereClause, msgQueueItem.whereArgs);
                                cost = (System.nanoTime() - nanoTime) / 1000;
                                if (listener != null) {
                                    listener.onStatusUpdated(tableName, deleted);
                                }
                            }
                            if (reportEnabled && StatReporter.isSampled(6)) {
                                HashMap<String, String> hashMap = new HashMap<>();
                                hashMap.put("param_IsMainThread", isMainThread ? "1" : "0");
                                hashMap.put("param_OptType", "delete");
                                hashMap.put("param_OptTotalCost", String.valueOf(cost));
                                hashMap.put("param_WalSwitch", String.valueOf(WalConfig.enabled));
                                StatReporter.getInstance(BaseApplication.getContext()).report(null, "actSqliteOptDetailCost", true, -1L, 0L, hashMap, null, false);
                            }
                            break;
                        }
                        case 3:
                            entityManager.persist(msgQueueItem.entity);
                            if (listener != null) {
                                listener.onStatusReceived(tableName, msgQueueItem.mode);
                            }
                            break;
                        case 4:
                            entityManager.update(msgQueueItem.entity);
                            if (listener != null) {
                                // The listener always receives 1 here, because no row count comes
                                // back from the entity update.
                                listener.onStatusUpdated(tableName, 1);
                            }
                            break;
                        case 5:
                            entityManager.remove(msgQueueItem.entity);
                            if (listener != null) {
                                listener.onStatusUpdated(tableName, 1);
                            }
                            break;
                        case 6: {
                            SQLiteDatabase db = getDatabase();
                            if (db != null) {
                                int deleted = db.delete(tableName, msgQueueItem.whereClause, msgQueueItem.whereArgs);
                                if (listener != null) {
                                    listener.onStatusUpdated(tableName, deleted);
                                }
                            }
                            break;
                        }
                        default:
                            break;
                    }
                }
                entityTransaction.commit();
                // Observers are told of success only after commit succeeds, and they are called on
                // the flushing thread.
                notifyListeners(1000);
            } catch (Exception e) {
                e.printStackTrace();
                notifyListeners(1001);
                if (QLog.isColorLevel()) {
                    QLog.w("Q.msg.MsgProxy", 2, "writeRunable write exception: " + e.getMessage());
                }
            } finally {
                // end runs on both the success path and the failure path whenever a transaction
                // was obtained. totalCost starts before begin, so it includes the time to begin
                // the transaction.
                if (entityTransaction != null) {
                    entityTransaction.end();
                    long totalCost = (System.nanoTime() - transStart) / 1000;
                    if (reportTrans) {
                        HashMap<String, String> hashMap = new HashMap<>();
                        hashMap.put("param_IsMainThread", isMainThread ? "1" : "0");
                        hashMap.put("param_OptType", "trans");
                        hashMap.put("param_OptTotalCost", String.valueOf(totalCost));
                        hashMap.put("param_OptCount", String.valueOf(count));
                        hashMap.put("param_OptMsgCount", String.valueOf(msgCount));
                        // Average cost per item as a float: 1200 microseconds over 4 items gives
                        // 300.0. If a failure comes before the first item, count is 0 and float
                        // division yields infinity rather than throwing.
                        hashMap.put("param_OptOneCost", String.valueOf((float) totalCost / count));
                        hashMap.put("param_OptScene", "trans");
                        hashMap.put("param_WalSwitch", String.valueOf(WalConfig.enabled));
                        StatReporter.getInstance(BaseApplication.getContext()).report(null, "actSqliteOptCost", true, totalCost, 0L, hashMap, null, false);
                    }
                }
            }
        }
    }

    /**
     * Passes null ContentValues, for callers whose item needs only a table, a where clause and its
     * arguments.
     */
    public void addMsg(String str, int i, String str2, String str3, String[] strArr, int i2, ProxyListener listener) {
        addMsg(str, i, str2, null, str3, strArr, i2, listener);
    }

    /**
     * Enqueues a raw SQL item. An OutOfMemoryError while adding drops the item and only logs it.
     * The writer is woken only after destroy or while the app is paused in the background;
     * otherwise the item waits for the next timed wakeup.
     */
    public void addMsg(String str, int i, String str2, ContentValues contentValues, String str3, String[] strArr, int i2, ProxyListener listener) {
        BaseQueueItem msgQueueItem = new BaseQueueItem(str, i, str2, contentValues, str3, strArr, i2, listener);
        synchronized (this.queueLock) {
            try {
                this.msgQueue.add(msgQueueItem);
            } catch (OutOfMemoryError e) {
                if (QLog.isColorLevel()) {
                    QLog.d("Q.msg.MsgProxy", 2, "addMsgQueue oom, " + str2);
                }
            }
        }
        if (this.destroyed) {
            if (QLog.isColorLevel()) {
                QLog.d("Q.msg.MsgProxy", 2, "addMsgQueue after destroy");
            }
            notifyWriter();
        } else if (this.app.isBackground_Pause) {
            if (QLog.isColorLevel()) {
                QLog.d("Q.msg.MsgProxy", 2, "addMsgQueue write notify");
            }
            notifyWriter();
        }
    }

    /**
     * Same wake policy as addMsg, but for an entity-based item.
     */
    public void addRecord(String str, int i, String str2, Entity entity, int i2, ProxyListener listener) {
        addRecordNoNotify(str, i, str2, entity, i2, listener);
        if (this.destroyed) {
            if (QLog.isColorLevel()) {
                QLog.d("Q.msg.MsgProxy", 2, "addMsgQueue after destroy");
            }
            notifyWriter();
        } else if (this.app.isBackground_Pause) {
            if (QLog.isColorLevel()) {
                QLog.d("Q.msg.MsgProxy", 2, "addMsgQueue write notify");
            }
            notifyWriter();
        }
    }

    /**
     * Always wakes the writer. After destroy, notifyWriter flushes on the calling thread instead.
     */
    public void addRecordAndNotify(String str, int i, String str2, Entity entity, int i2, ProxyListener listener) {
        addRecordNoNotify(str, i, str2, entity, i2, listener);
        notifyWriter();
    }

    /**
     * Leaves the item for the next timed wakeup; the writer is woken early only after destroy.
     */
    public void addRecordDeferred(String str, int i, String str2, Entity entity, int i2, ProxyListener listener) {
        addRecordNoNotify(str, i, str2, entity, i2, listener);
        if (this.destroyed) {
            if (QLog.isColorLevel()) {
                QLog.d("Q.msg.MsgProxy", 2, "addMsgQueue after destroy");
            }
            notifyWriter();
        }
    }

    /**
     * Enqueues only. An OutOfMemoryError drops the item after logging it, and the caller is not
     * told.
     */
    public void addRecordNoNotify(String str, int i, String str2, Entity entity, int i2, ProxyListener listener) {
        BaseQueueItem msgQueueItem = new BaseQueueItem(str, i, str2, entity, i2, listener);
        if (QLog.isColorLevel() && (msgQueueItem.entity instanceof MessageRecord)) {
            QLog.d("Q.msg.MsgProxy", 2, "addMsgQueueDonotNotify QueueItem.action: " + msgQueueItem.mode + ",mr=" + msgQueueItem.entity);
        }
        synchronized (this.queueLock) {
            try {
                this.msgQueue.add(msgQueueItem);
            } catch (OutOfMemoryError e) {
                if (QLog.isColorLevel()) {
                    QLog.d("Q.msg.MsgProxy", 2, "addMsgQueue oom, " + str2);
                }
            }
        }
    }

    /**
     * Discards every queued write; no listener callbacks or observer results are issued for the
     * dropped items.
     */
    public void clearMsgQueue() {
        synchronized (this.queueLock) {
            this.msgQueue.clear();
        }
    }

    /**
     * After destroy the writer thread has left its loop, so the flush and the cache callback run
     * here on the calling thread.
     */
    public void notifyWriter() {
        if (this.destroyed) {
            saveToDatabase();
            this.msgCache.onDatabaseSaved();
            return;
        }
        synchronized (this.queueLock) {
            this.queueLock.notify();
        }
    }

    /**
     * Observers are called on a copy made under the lock, so a callback may add or remove
     * observers, and the lock is not held while callbacks run.
     */
    private void notifyListeners(int i) {
        ArrayList<ProxyObserver> snapshot;
        synchronized (this.listeners) {
            snapshot = new ArrayList<ProxyObserver>(this.listeners);
        }
        if (!snapshot.isEmpty()) {
            Iterator it = snapshot.iterator();
            while (it.hasNext()) {
                ((ProxyObserver) it.next()).onResult(i);
            }
        }
    }

    /**
     * contains makes a second registration of an observer that equals a registered one a no-op.
     */
    public void addObserver(ProxyObserver observer) {
        synchronized (this.listeners) {
            if (!this.listeners.contains(observer)) {
                this.listeners.add(observer);
            }
        }
    }

    public void removeObserver(ProxyObserver observer) {
        synchronized (this.listeners) {
            if (this.listeners.contains(observer)) {
                this.listeners.remove(observer);
            }
        }
    }

    /**
     * Sends result code 2000, which is distinct from the 1000 and 1001 that writeMessages reports.
     */
    public void notifyListenersDone() {
        notifyListeners(2000);
    }

    /**
     * With login state 0, writes are held until 30 seconds after the writer started. The call that
     * sets the latch still returns false, so saving begins on the next wakeup. Login state 1 sets
     * the latch and returns true. Any other state returns true without setting the latch.
     */
    final boolean isSaveDBAtOnce() {
        boolean z = true;
        if (!this.saveDBAtOnce) {
            int loginState = this.app.loginHandler.getLoginState();
            if (loginState == 0) {
                if (System.currentTimeMillis() - this.startTime > 30000) {
                    this.saveDBAtOnce = true;
                    if (QLog.isColorLevel()) {
                        QLog.d("Q.msg.MsgProxy", 2, "isSaveDBAtOnce timeout30s isSaveDBAtOnceFlag:" + this.saveDBAtOnce);
                    }
                }
                z = false;
            } else if (loginState == 1) {
                this.saveDBAtOnce = true;
                if (QLog.isColorLevel()) {
                    QLog.d("Q.msg.MsgProxy", 2, "isSaveDBAtOnce unActionLoginB isSaveDBAtOnceFlag:" + this.saveDBAtOnce);
                }
            }
        }
        return z;
    }

    /**
     * Exposes the writer's monitor; external code that waits on or notifies it interacts directly
     * with the writer thread's sleep.
     */
    public Object getQueueLock() {
        return this.queueLock;
    }
}
