/*
 * Keeps an in-memory window of the newest data line message records, loaded in ascending _id order
 * and trimmed back toward 15, plus an optional snapshot list that starts as a copy of the window
 * and can be extended with older rows from the table. Table writes (insert, update, delete) are
 * queued on the ProxyManager from the main thread; calls made on other threads are posted to the
 * main looper inside runnables that receive this proxy. Reads that query the table first flush any
 * queued data line items, so the query sees them. Session ids of records trimmed out of the window
 * are remembered for isSessionEvicted.
 */
package com.tencent.mobileqq.app.proxy;

import android.content.ContentValues;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.data.DataLineMsgRecord;
import com.tencent.mobileqq.data.DataLineMsgSet;
import com.tencent.mobileqq.data.MessageRecord;
import com.tencent.mobileqq.filemanager.data.FileManagerEntity;
import com.tencent.mobileqq.filemanager.util.FileManagerUtil;
import com.tencent.mobileqq.persistence.Entity;
import com.tencent.mobileqq.persistence.EntityManager;
import com.tencent.mobileqq.service.message.MessageCache;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import unnamed.DataLineAddRecordRunnable;
import unnamed.DataLineDeleteFromTableRunnable;
import unnamed.DataLineFinishSendRunnable;
import unnamed.DataLineMarkSendFailedRunnable;
import unnamed.DataLineSaveRecordRunnable;
import unnamed.DataLineUpdateFileInfoRunnable;
import unnamed.DataLineUpdateMsgDataRunnable;
import unnamed.DataLineUpdateTableRunnable;

public class DataLineMsgProxy extends BaseProxy {
    private static final int MAX_MSG_ITEM_LIST_SIZE = 15;
    private static final int MAX_SESSION_LIST_SIZE = 256;
    /**
     * Null or empty means unset; getCurrentUin reports both as null.
     */
    private String currentUin;
    private Date lastTime;
    /**
     * The window, oldest first. getSnapshot clones it as an ArrayList, so it must be one when a
     * snapshot is made; init guarantees that only for its own fallback list.
     */
    private List records;
    /**
     * Session ids of records dropped by trimRecords, oldest first and capped at 256; removeByMsgId
     * and clearAll take ids out again.
     */
    private List removedSessionIds;
    /**
     * Null until getSnapshot(true). It holds the same record objects as the window, also receives
     * each appended record and the rows loaded by loadOlderRecords, and is never trimmed.
     */
    private List snapshot;
    /** The text typed on the data line's text screen and not sent yet (LiteTextActivity). */
    public String draftText;

    /**
     * The window is loaded at construction, so records is non-null from here on.
     */
    public DataLineMsgProxy(QQAppInterface app, ProxyManager proxyManager) {
        super(app, proxyManager);
        init();
    }

    /**
     * init only queries when records is null, so an existing empty list comes back as is, still
     * empty.
     */
    public List getRecords() {
        if (this.records == null || this.records.isEmpty()) {
            init();
        }
        return this.records;
    }

    /**
     * Selects rows of msgtype -2000 that have issuc set, progress at 1.0 or issend equal to 1,
     * oldest _id first, after flushing queued writes.
     */
    public List queryUnsentRecords() {
        EntityManager em = this.app.getEntityManagerFactory().createEntityManager();
        if (hasPendingUpdate()) {
            this.proxyManager.writeAll(em);
        }
        List l = em.rawQuery(DataLineMsgRecord.class, " select * from " + DataLineMsgRecord.tableName() + " where (((issuc = 1 OR progress = 1.0) OR issend = 1 ) AND msgtype = " + -2000 + "  ) order by _id asc", null);
        em.close();
        return l;
    }

    /**
     * A shallow copy: later adds to the window don't reach the snapshot through the clone, but
     * both lists share the record objects. With create false this returns the current snapshot,
     * possibly null.
     */
    public List getSnapshot(boolean create) {
        if (this.snapshot == null && create) {
            this.snapshot = (List) ((ArrayList) this.records).clone();
        }
        return this.snapshot;
    }

    /**
     * Clearing before dropping the reference also empties any list a caller got earlier from
     * getSnapshot.
     */
    public void clearSnapshot() {
        if (this.snapshot != null) {
            this.snapshot.clear();
        }
        this.snapshot = null;
    }

    public DataLineMsgRecord getLastRecord() {
        return this.records == null || this.records.isEmpty() ? null : (DataLineMsgRecord) this.records.get(this.records.size() - 1);
    }

    /**
     * The window is searched first; the snapshot is searched only when the window has no match and
     * a snapshot exists. Returns null when neither holds msgId.
     */
    public synchronized DataLineMsgRecord findByMsgId(long msgId) {
        DataLineMsgRecord rlt;
        rlt = null;
        if (this.records != null) {
            Iterator it = this.records.iterator();
            while (it.hasNext()) {
                DataLineMsgRecord record = (DataLineMsgRecord) it.next();
                if (record.msgId == msgId) {
                    rlt = record;
                    break;
                }
            }
            // An empty branch means no fallback: a match was found, or there is no snapshot.
            if (rlt != null || this.snapshot == null) {
            } else {
                Iterator snapshotIt = this.snapshot.iterator();
                while (true) {
                    if (!snapshotIt.hasNext()) {
                        break;
                    }
                    DataLineMsgRecord record2 = (DataLineMsgRecord) snapshotIt.next();
                    if (record2.msgId == msgId) {
                        rlt = record2;
                        break;
                    }
                }
            }
        }
        return rlt;
    }

    /**
     * True only for session ids that trimRecords dropped and nothing has removed since.
     */
    public synchronized boolean isSessionEvicted(long sessionId) {
        return this.removedSessionIds == null ? false : this.removedSessionIds.contains(Long.valueOf(sessionId));
    }

    /**
     * Same two-step search as findByMsgId, keyed on sessionid; the first match in the window wins.
     */
    public synchronized DataLineMsgRecord findBySessionId(long sessionId) {
        DataLineMsgRecord rlt;
        rlt = null;
        if (this.records != null) {
            Iterator it = this.records.iterator();
            while (it.hasNext()) {
                DataLineMsgRecord record = (DataLineMsgRecord) it.next();
                if (record.sessionid == sessionId) {
                    rlt = record;
                    break;
                }
            }
            if (rlt != null || this.snapshot == null) {
            } else {
                Iterator snapshotIt = this.snapshot.iterator();
                while (true) {
                    if (!snapshotIt.hasNext()) {
                        break;
                    }
                    DataLineMsgRecord record2 = (DataLineMsgRecord) snapshotIt.next();
                    if (record2.sessionid == sessionId) {
                        rlt = record2;
                        break;
                    }
                }
            }
        }
        return rlt;
    }

    /**
     * The records of a group (groupId) held in the snapshot or the window, as one set, oldest
     * first (the snapshot, when there is one, holds the older records), or null when none is held.
     */
    public synchronized DataLineMsgSet findMsgSetByGroupId(int groupId) {
        DataLineMsgSet set = null;
        // The snapshot is walked before the window, so its older records come first; a record held
        // in both lists is added once from each.
        List[] lists = {this.snapshot, this.records};
        for (List list : lists) {
            if (list == null) {
                continue;
            }
            Iterator it = list.iterator();
            while (it.hasNext()) {
                DataLineMsgRecord record = (DataLineMsgRecord) it.next();
                if (record.groupId == groupId) {
                    if (set == null) {
                        set = new DataLineMsgSet();
                    }
                    set.add(record);
                }
            }
        }
        return set;
    }

    @Override
    protected void init() {
        if (this.records == null) {
            // The inner query takes the 15 highest _id values and the outer one puts them back in
            // ascending order; with _id 1 to 40 in the table, the window holds 26 to 40.
            String sql = "select * from ( select * from " + DataLineMsgRecord.tableName() + " order by _id desc limit 15" + ") order by _id asc";
            EntityManager createEntityManager = this.app.getEntityManagerFactory().createEntityManager();
            this.records = createEntityManager.rawQuery(DataLineMsgRecord.class, sql, null);
            // A null query result becomes an empty list, so later code can call size() and add()
            // on records.
            if (this.records == null) {
                this.records = new ArrayList();
            }
            if (this.removedSessionIds == null) {
                this.removedSessionIds = new ArrayList();
            }
            // The EntityManager is created and closed within this call; none is kept between
            // calls.
            createEntityManager.close();
        }
    }

    @Override
    protected void release() {
    }

    /**
     * -1 for a null list, 0 for an empty one, otherwise the msgId of the last element, which is
     * the newest in the window's ascending order.
     */
    private long getLastMsgId(List cDataList) {
        return cDataList == null ? -1 : cDataList.size() == 0 ? 0 : ((DataLineMsgRecord) cDataList.get(cDataList.size() - 1)).msgId;
    }

    /**
     * Assigns msgId as the last in-memory msgId plus 1. For example, if the last record has msgId
     * 41, the new one gets 42. An empty window continues from the newest msgId stored in the
     * table, or gives 1 when the table has none.
     */
    private synchronized long appendRecord(DataLineMsgRecord record) {
        // init leaves a non-null empty list as it is, so an empty window stays empty here and
        // lastMsgId comes out 0.
        if (this.records.size() == 0) {
            init();
        }
        long lastMsgId = getLastMsgId(this.records);
        if (lastMsgId == 0) {
            lastMsgId = getLastStoredMsgId();
        }
        record.msgId = lastMsgId + 1;
        // Trimming runs after the add, so the window can briefly hold 16 before the oldest is
        // dropped.
        this.records.add(record);
        trimRecords();
        // The snapshot gets the same record but is not trimmed, so it keeps growing while it
        // exists.
        if (this.snapshot != null) {
            this.snapshot.add(record);
        }
        return record.msgId;
    }

    // The largest msgId stored in the table, or 0 when the table is empty.
    private long getLastStoredMsgId() {
        EntityManager em = this.app.getEntityManagerFactory().createEntityManager();
        if (hasPendingUpdate()) {
            this.proxyManager.writeAll(em);
        }
        List l = em.rawQuery(DataLineMsgRecord.class, "select * from " + DataLineMsgRecord.tableName() + " order by msgid desc limit 1", null);
        em.close();
        long last = getLastMsgId(l);
        // getLastMsgId gives -1 when rawQuery returned null; that is mapped to 0 so the caller's
        // next id starts at 1.
        return last < 0 ? 0 : last;
    }

    // Drops the oldest records beyond 15, stopping at one that is still transferring;
    // the session ids of dropped records are remembered (at most 256).
    private void trimRecords() {
        while (this.records.size() > 15) {
            DataLineMsgRecord r = (DataLineMsgRecord) this.records.get(0);
            // Records of msgtype -2334 or -1000 leave the window without their session id being
            // remembered.
            if (r.msgtype == -2334 || r.msgtype == -1000) {
                this.records.remove(0);
            } else if (r.issuc && r.progress != 1.0f) {
                break;
            } else {
                DataLineMsgRecord removed = (DataLineMsgRecord) this.records.remove(0);
                this.removedSessionIds.add(Long.valueOf(removed.sessionid));
                // Adding the 257th id drops the oldest one, keeping the list at 256.
                if (this.removedSessionIds.size() > 256) {
                    this.removedSessionIds.remove(0);
                }
            }
        }
    }

    /**
     * Public, synchronized entry point that runs the same trim as appendRecord.
     */
    public synchronized void trim() {
        trimRecords();
    }

    /**
     * Changes only the records in memory; markAllRead queues the matching table update.
     */
    private synchronized void markAllReadInMemory() {
        if (this.records != null) {
            Iterator it = this.records.iterator();
            while (it.hasNext()) {
                DataLineMsgRecord record = (DataLineMsgRecord) it.next();
                if (!record.isread) {
                    record.isread = true;
                }
            }
            if (this.snapshot != null) {
                Iterator snapshotIt = this.snapshot.iterator();
                while (snapshotIt.hasNext()) {
                    DataLineMsgRecord record = (DataLineMsgRecord) snapshotIt.next();
                    if (!record.isread) {
                        record.isread = true;
                    }
                }
            }
        }
    }

    /**
     * The window is searched first and then the snapshot; each loop stops right after its remove,
     * so its iterator is not advanced again.
     */
    private synchronized DataLineMsgRecord removeByMsgId(long msgId) {
        DataLineMsgRecord r;
        r = null;
        if (this.records != null) {
            DataLineMsgRecord record;
            Iterator it = this.records.iterator();
            while (it.hasNext()) {
                record = (DataLineMsgRecord) it.next();
                if (record.msgId == msgId) {
                    r = record;
                    this.records.remove(r);
                    break;
                }
            }
        }
        if (this.snapshot != null) {
            Iterator it = this.snapshot.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                DataLineMsgRecord record = (DataLineMsgRecord) it.next();
                if (record.msgId == msgId) {
                    r = record;
                    this.snapshot.remove(r);
                    break;
                }
            }
        }
        // A removed record's session id is also taken off the evicted list, so isSessionEvicted
        // reports false for it afterwards.
        if (r != null) {
            this.removedSessionIds.remove(Long.valueOf(r.sessionid));
        }
        return r;
    }

    /**
     * On the main thread a clone is queued, so later changes to the caller's record do not alter
     * the queued insert. The uin "0" and the table name are what hasPendingUpdate looks for.
     */
    public void saveRecord(Entity record, ProxyListener listener) {
        Looper mainLooper = Looper.getMainLooper();
        if (Thread.currentThread() == mainLooper.getThread()) {
            DataLineMsgRecord record2 = ((DataLineMsgRecord) record).clone();
            this.proxyManager.addRecord(String.valueOf(0), 0, DataLineMsgRecord.tableName(), record2, 0, listener);
            return;
        }
        new Handler(mainLooper).post(new DataLineSaveRecordRunnable(this, record, listener));
    }

    /**
     * Queued under the same uin "0" as inserts; listener is handed to the ProxyManager with the
     * update.
     */
    public void updateTable(String tableName, ContentValues values, String whereClause, String[] whereArgs, ProxyListener listener) {
        Looper mainLooper = Looper.getMainLooper();
        if (Thread.currentThread() == mainLooper.getThread()) {
            this.proxyManager.addMsg(String.valueOf(0), 0, tableName, values, whereClause, whereArgs, 1, listener);
            return;
        }
        new Handler(mainLooper).post(new DataLineUpdateTableRunnable(this, tableName, values, whereClause, whereArgs, listener));
    }

    /**
     * A null whereClause, as clearAll passes, deletes every row of the table under SQLite rules.
     */
    public void deleteFromTable(String tableName, String whereClause, String[] whereArgs, ProxyListener listener) {
        Looper main = Looper.getMainLooper();
        if (Thread.currentThread() == main.getThread()) {
            this.proxyManager.addMsg(String.valueOf(0), 0, tableName, whereClause, whereArgs, 2, listener);
        } else {
            new Handler(main).post(new DataLineDeleteFromTableRunnable(this, tableName, whereClause, whereArgs, listener));
        }
    }

    /**
     * On the main thread the msgId is assigned in memory before the insert is queued, and it is
     * returned. On any other thread nothing is assigned here and 0 is returned.
     */
    public long addRecord(DataLineMsgRecord record) {
        Looper mainLooper = Looper.getMainLooper();
        if (Thread.currentThread() == mainLooper.getThread()) {
            long j = appendRecord(record);
            saveRecord(record, null);
            return j;
        }
        new Handler(mainLooper).post(new DataLineAddRecordRunnable(this, record));
        return 0;
    }

    /**
     * Memory is updated at once; the table change only lands when the queued update is written,
     * and covers only rows stored with isread 0.
     */
    public void markAllRead() {
        markAllReadInMemory();
        ContentValues cv = new ContentValues();
        cv.put("isread", Boolean.valueOf(true));
        updateTable(DataLineMsgRecord.tableName(), cv, "isread=?", new String[]{"0"}, null);
    }

    /**
     * The count is the window size before clearing, not the number of rows in the table or the
     * snapshot.
     */
    public int clearAll() {
        int count = this.records.size();
        this.records.clear();
        if (this.removedSessionIds != null) {
            this.removedSessionIds.clear();
        }
        if (this.snapshot != null) {
            this.snapshot.clear();
        }
        // Memory is emptied directly while the table delete is queued or posted to the main
        // thread.
        deleteFromTable(DataLineMsgRecord.tableName(), null, null, null);
        return count;
    }

    /**
     * Only the stored row is updated; the serverPath and md5 fields of the in-memory record are
     * left unchanged. A msgId found in neither list writes nothing.
     */
    public void updateFileInfo(long msgId, String serverPath, byte[] md5) {
        Looper mainLooper = Looper.getMainLooper();
        if (Thread.currentThread() == mainLooper.getThread()) {
            DataLineMsgRecord record = findByMsgId(msgId);
            ContentValues cv = new ContentValues();
            cv.put("serverPath", serverPath);
            cv.put("md5", md5);
            if (record != null) {
                updateTable(DataLineMsgRecord.tableName(), cv, "msgId=?", new String[]{String.valueOf(record.msgId)}, null);
                return;
            }
            return;
        }
        new Handler(mainLooper).post(new DataLineUpdateFileInfoRunnable(this, msgId, serverPath, md5));
    }

    /**
     * Runs updateMsgData on the main thread, posting a runnable when called elsewhere.
     */
    public void postUpdateMsgData(long msgId) {
        Looper mainLooper = Looper.getMainLooper();
        if (Thread.currentThread() == mainLooper.getThread()) {
            updateMsgData(msgId);
        } else {
            new Handler(mainLooper).post(new DataLineUpdateMsgDataRunnable(this, msgId));
        }
    }

    /**
     * doPrewrite runs before msgData is read, so the stored value is the one present after that
     * call. A msgId found in neither list writes nothing.
     */
    public final void updateMsgData(long msgId) {
        DataLineMsgRecord record = findByMsgId(msgId);
        if (record != null) {
            ContentValues cv = new ContentValues();
            record.doPrewrite();
            cv.put("msgData", record.msgData);
            updateTable(DataLineMsgRecord.tableName(), cv, "msgId=?", new String[]{String.valueOf(record.msgId)}, null);
        }
    }

    /** Writes the transfer state (fileMsgStatus, progress) of a record after it was changed in memory. */
    public final void updateRecordStatus(long msgId) {
        DataLineMsgRecord record = findByMsgId(msgId);
        if (record != null) {
            ContentValues cv = new ContentValues();
            cv.put("fileMsgStatus", Long.valueOf(record.fileMsgStatus));
            cv.put("progress", Float.valueOf(record.progress));
            updateTable(DataLineMsgRecord.tableName(), cv, "msgId=?", new String[]{String.valueOf(record.msgId)}, null);
        }
    }

    /**
     * Sets issuc and progress to 1.0 both in memory and in the queued update; does not itself
     * switch threads, postFinishSend does.
     */
    public final void finishSend(long msgId) {
        DataLineMsgRecord record = findByMsgId(msgId);
        ContentValues cv = new ContentValues();
        cv.put("issuc", Boolean.valueOf(true));
        cv.put("progress", Float.valueOf(1.0f));
        if (record != null) {
            record.issuc = true;
            record.progress = 1.0f;
            updateTable(DataLineMsgRecord.tableName(), cv, "msgId=?", new String[]{String.valueOf(record.msgId)}, null);
            if (record.path != null) {
                // The file's last-modified time is set to now.
                File file = new File(record.path);
                if (file != null) {
                    file.setLastModified(System.currentTimeMillis());
                }
                String filePath = record.path;
                String fileName = FileManagerUtil.getFileName(record.path);
                boolean isSendCloudOfflineFile = record.issend == 1;
                String peerUin = record.frienduin;
                // opType is 0 when the record was sent by this side (issend 1) and 1 otherwise.
                int opType = isSendCloudOfflineFile ? 0 : 1;
                FileManagerEntity entity = this.app.getFileManager().createFileEntity(-1, peerUin, 6000);
                entity.nOpType = opType;
                entity.fileSize = FileManagerUtil.getFileSizes(record.path);
                entity.isReaded = true;
                entity.peerUin = peerUin;
                entity.peerNick = this.app.getApplication().getString(2131496728);
                entity.strFilePath = filePath;
                // The corrected message time is multiplied by 1000, so a value of 5 gives a
                // srvTime of 5000.
                entity.srvTime = MessageCache.getMessageCorrectTime() * 1000L;
                entity.fileName = fileName;
                entity.cloudType = 3;
                entity.bSend = true;
                // status is set to 1 before the entity is added and again before it is updated.
                entity.status = 1;
                entity.fProgress = 1.0f;
                this.app.getFileManager().addFileEntity(entity);
                entity.status = 1;
                this.app.getFileManager().updateFileEntity(entity);
            }
        }
    }

    public void postFinishSend(long msgId) {
        Looper mainLooper = Looper.getMainLooper();
        if (Thread.currentThread() == mainLooper.getThread()) {
            finishSend(msgId);
        } else {
            new Handler(mainLooper).post(new DataLineFinishSendRunnable(this, msgId));
        }
    }

    /**
     * Clears issuc in memory and in the table; progress is left as it was.
     */
    public void markSendFailed(long msgId) {
        Looper mainLooper = Looper.getMainLooper();
        if (Thread.currentThread() == mainLooper.getThread()) {
            DataLineMsgRecord record = findByMsgId(msgId);
            if (record != null) {
                record.issuc = false;
                ContentValues cv = new ContentValues();
                cv.put("issuc", Boolean.valueOf(false));
                updateTable(DataLineMsgRecord.tableName(), cv, "msgId=?", new String[]{String.valueOf(record.msgId)}, null);
                return;
            }
            return;
        }
        new Handler(mainLooper).post(new DataLineMarkSendFailedRunnable(this, msgId));
    }

    /**
     * Returns 1 when a record was removed from memory and its delete queued, or -1 when neither
     * list held it; a row that is only in the table is not deleted.
     */
    public int removeRecord(long msgId) {
        int rlt = 1;
        DataLineMsgRecord record = removeByMsgId(msgId);
        if (record != null) {
            deleteFromTable(DataLineMsgRecord.tableName(), "msgId=?", new String[]{String.valueOf(record.msgId)}, null);
        } else {
            rlt = -1;
        }
        return rlt;
    }

    // True while the proxy queue still holds unsaved data line items.
    private boolean hasPendingUpdate() {
        // Iterates over a clone of the queue, so items added or removed meanwhile do not disturb
        // the loop.
        for (BaseQueueItem item : (Vector<BaseQueueItem>) this.proxyManager.getMsgQueue().clone()) {
            if (String.valueOf(0).equals(item.uin) && item.action == 0 && item.tableName.equals(DataLineMsgRecord.tableName()) && (item.mode == 1 || item.mode == 2 || item.mode == 0)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The bound is the msgId of the snapshot's first, oldest record; with no snapshot records it
     * stays 0, which matches no row for positive msgIds.
     */
    public int loadOlderRecords(int limit) {
        long msgId = 0;
        if (!(this.snapshot == null || this.snapshot.isEmpty())) {
            msgId = ((DataLineMsgRecord) this.snapshot.get(0)).msgId;
        }
        EntityManager em = this.app.getEntityManagerFactory().createEntityManager();
        if (hasPendingUpdate()) {
            this.proxyManager.writeAll(em);
        }
        // Returns up to limit rows below that msgId, newest _id first.
        List l = em.rawQuery(DataLineMsgRecord.class, "select * from " + DataLineMsgRecord.tableName() + " where msgid<?" + " order by _id desc limit " + limit, new String[]{String.valueOf(msgId)});
        int count = 0;
        if (l != null) {
            count = l.size();
            Iterator it = l.iterator();
            while (it.hasNext()) {
                // Each row is inserted at index 0, so rows returned as 10, 9, 8 end up as 8, 9, 10
                // at the front; a non-null snapshot is needed whenever rows come back.
                this.snapshot.add(0, (DataLineMsgRecord) it.next());
            }
        }
        em.close();
        // The count is the number of rows loaded, 0 when the query returned null.
        return count;
    }

    /** The record of a transfer session (the data line screen keys its rows by session). */
    public DataLineMsgRecord findRecord(long sessionId) {
        return findBySessionId(sessionId);
    }

    /** The record of a message id. */
    public DataLineMsgRecord findMessage(long msgId) {
        return findByMsgId(msgId);
    }

    /** Drops every record of the data line (see clearAll). */
    public void clear() {
        clearAll();
    }

    public void setCurrentUin(String uin) {
        this.currentUin = uin;
    }

    public String getCurrentUin() {
        // An empty string, as set by clearCurrentUin, is reported as null, the same as unset.
        return (this.currentUin == null || this.currentUin.length() <= 0) ? null : this.currentUin;
    }

    public void clearCurrentUin() {
        this.currentUin = "";
    }

    /**
     * Kept only in memory; nothing here writes it to the table.
     */
    public void setLastTime(Date time) {
        this.lastTime = time;
    }

    public Date getLastTime() {
        return this.lastTime != null ? this.lastTime : null;
    }
}
