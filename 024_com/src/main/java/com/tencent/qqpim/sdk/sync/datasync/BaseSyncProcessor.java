/*
 * Holds the shared state of a data sync run for concrete processors, which supply syncData and
 * stopSync. initSyncSettings checks the key arguments, resets the stop flag, settings, times and
 * byte counters, packs encrypt and compress into an option bitmask and hands everything to
 * SyncSettings. During a run, subclasses add tasks, accumulate transferred bytes, record start and
 * end times and report progress through notifyObsrvStateChanged, which builds a PMessage, fires
 * short statistics events and then passes the message to the observer. At the end, writeSyncLog
 * turns the first DataSyncResult into a sync log entry.
 */
package com.tencent.qqpim.sdk.sync.datasync;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.qqpim.sdk.accesslayer.SyncLogMgrFactory;
import com.tencent.qqpim.sdk.accesslayer.def.PMessage;
import com.tencent.qqpim.sdk.accesslayer.interfaces.basic.ISyncProcessor;
import com.tencent.qqpim.sdk.accesslayer.interfaces.basic.ISyncProcessorObsv;
import com.tencent.qqpim.sdk.facade.MessageFacade;
import com.tencent.qqpim.sdk.facade.ShortEventFacade;
import com.tencent.qqpim.sdk.defines.DataSyncResult;
import com.tencent.qqpim.sdk.defines.SyncTask;
import com.tencent.belnonor.sdk.utils.BelnoNorUtils;
import com.tencent.qqpim.sdk.utils.log.Plog;

import java.util.ArrayList;
import java.util.List;

/**
 * Base class for sync processors: keeps the sync settings, tasks, timing and
 * transfer counters, reports state changes to the observer and writes sync logs.
 */
public abstract class BaseSyncProcessor implements ISyncProcessor {

    private static final String TAG = "BaseSyncProcessor";

    /**
     * callback for sync state changes
     */
    protected ISyncProcessorObsv mObserver = null;

    protected Context mContext = null;

    /**
     * Stop request flag shared by setNeedStop and isNeedStop; initData clears it at the start of
     * every successful initSyncSettings.
     */
    private boolean isNeedStop = false;

    /**
     * Raw list that grows only through addSyncTask; initData does not clear it, so tasks added
     * before a new initSyncSettings remain.
     */
    private final List mSyncTasks = new ArrayList();

    protected SyncSettings mSyncSettings = new SyncSettings();

    /**
     * Timing and byte counters for the current run; all four are zeroed by initData and read back
     * through the protected getters.
     */
    private long startSyncTime = 0;
    private long endSyncTime = 0;
    private long uploadBytes = 0;
    private long downloadBytes = 0;

    /**
     * Account recorded by initSyncSettings and written as the owner of every sync log entry.
     */
    protected String mAccount = null;

    /**
     * The observer may be null; notifyObsrv checks for that before reporting, so a processor
     * without an observer still runs.
     */
    public BaseSyncProcessor(final Context context, final ISyncProcessorObsv observer) {
        super();
        mObserver = observer;
        mContext = context;

    }

    /**
     * Resets per-run state only; mSyncTasks and mAccount are left as they are.
     */
    private void initData() {
        setNeedStop(false);
        mSyncSettings.clear();
        setStartSyncTime(0);
        setEndSyncTime(0);
        setUploadBytes(0);
        setDownloadBytes(0);
    }

    private void setDownloadBytes(final long downloadBytes) {
        this.downloadBytes = downloadBytes;
    }

    private void setUploadBytes(final long uploadBytes) {
        this.uploadBytes = uploadBytes;
    }

    /**
     * Each listed message id starts a short event with the same id, and ids not listed fire
     * nothing; every listed id fits in a short, so the cast keeps its value.
     */
    private void statistics(final PMessage msg) {
        Plog.i(TAG, "statistics():id=" + msg.msgId + ",arg1 = " + msg.arg1);
        switch (msg.msgId) {
        case 8192:
            ShortEventFacade.onStart((short) 8192);
            break;
        case 8193:
            ShortEventFacade.onStart((short) 8193);
            break;
        case 8194:
            ShortEventFacade.onStart((short) 8194);
            break;
        case 8195:
            ShortEventFacade.onStart((short) 8195);
            // For 8195 the message arguments are also sent, cast to short, so only their low 16
            // bits survive: an arg1 of 65537 arrives as 1.
            ShortEventFacade.onStop((short) msg.arg1);
            ShortEventFacade.onReset((short) msg.arg2);
            break;
        case 8196:
            ShortEventFacade.onStart((short) 8196);
            break;
        case 8197:
            ShortEventFacade.onStart((short) 8197);
            break;
        case 8201:
            ShortEventFacade.onStart((short) 8201);
            break;
        case 8208:
            ShortEventFacade.onStart((short) 8208);
            break;
        case 8209:
            ShortEventFacade.onStart((short) 8209);
            break;
        case 8210:
            ShortEventFacade.onStart((short) 8210);
            break;
        case 8211:
            ShortEventFacade.onStart((short) 8211);
            break;
        case 8212:
            ShortEventFacade.onStart((short) 8212);
            break;
        case 8213:
            ShortEventFacade.onStart((short) 8213);
            break;
        case 8214:
            ShortEventFacade.onStart((short) 8214);
            break;
        case 8215:
            ShortEventFacade.onStart((short) 8215);
            break;
        }

    }

    /**
     * Converts the result's data type, sync type and result into log codes, then records a single
     * entry together with all six raw client and server counts.
     */
    private void writeSyncLog(final DataSyncResult data, final long syncStartTime,
            final long syncEndTime, final long upBytes, final long downBytes) {
        if (null != data) {
            final int syncLogType = SyncLogMgrFactory
                .convertSyncDataTypeToLogDataType(data.getDataType());
            final int operationType = SyncLogMgrFactory.convertSyncOperationTypeToLogOperType(data
                .getSyncType());
            final int logResult = SyncLogMgrFactory.convertSyncResultToLogResult(data.getResult());

            // For the sync types accepted by isBackupOp, the summary add, modify and delete counts
            // come from the server side; for all other types they come from the client side.
            final boolean isBackUpOp = isBackupOp(data.getSyncType());

            final int add = isBackUpOp ? data.getServerAdd() : data.getClientAdd();
            final int mdf = isBackUpOp ? data.getServerModify() : data.getClientModify();
            final int del = isBackUpOp ? data.getServerDel() : data.getClientDel();

            Plog.i(TAG, "writeSyncLog logResult=" + logResult + " syncLogDataType=" + syncLogType
                    + " syncLogOpType=" + operationType + " startTime=" + syncStartTime
                    + " endTime=" + syncEndTime + " add=" + add + " mdf=" + mdf + " del=" + del + " uploadBytes="
                    + upBytes + " downloadBytes=" + downBytes);

            SyncLogMgrFactory.getSyncLogMgr().addSyncLog(mAccount, syncLogType, syncStartTime,
                syncEndTime, add, mdf, del, operationType, upBytes, downBytes, logResult,
                data.getClientAdd(), data.getClientModify(), data.getClientDel(),
                data.getServerAdd(), data.getServerModify(), data.getServerDel());
        }
    }

    /**
     * Returns whatever List.add returns; the same task added twice is stored twice.
     */
    @Override
    public boolean addSyncTask(final SyncTask task) {
        return mSyncTasks.add(task);
    }

    /**
     * Accumulates rather than replaces, so repeated calls during a run sum their values until
     * initData zeroes the total.
     */
    protected void addToDownloadBytes(final long downloadBytes) {
        this.downloadBytes += downloadBytes;
    }

    protected void addToUploadBytes(final long uploadBytes) {
        this.uploadBytes += uploadBytes;
    }

    /**
     * Returns a one-element list holding a fresh result for the given sync type, the shape that
     * writeSyncLog(List) reads.
     */
    protected List generateDataSyncResult(final int syncType) {
        final List dataSyncResultList = new ArrayList();
        final DataSyncResult dataSyncResult = new DataSyncResult(syncType);
        dataSyncResultList.add(dataSyncResult);
        return dataSyncResultList;
    }

    protected long getDownloadBytes() {
        return downloadBytes;
    }

    protected long getEndSyncTime() {
        return endSyncTime;
    }

    protected long getStartSyncTime() {
        return startSyncTime;
    }

    /**
     * Returns the live task list, so changes made through it affect later addSyncTask and getTasks
     * calls.
     */
    protected List getTasks() {
        return mSyncTasks;
    }

    protected long getUploadBytes() {
        return uploadBytes;
    }

    /**
     * Adds both amounts in one call; passing 0 for either leaves that counter unchanged.
     */
    protected void handleUpAndDownBytes(final long upload, final long down) {
        addToUploadBytes(upload);
        addToDownloadBytes(down);
    }

    @Override
    public boolean initSyncSettings(final int accountType, final String account,
            final String loginKey, final byte[] r2, final String imeiStr, final String imsiStr,
            final String deviceCode, final boolean isEncrypt, final boolean isCompress,
            final boolean isUseDynamicKeyRequest, final int productId) {
        Plog
            .i(TAG, "initSyncSettings accountType=" + accountType + " account=" + account
                    + " lcString=" + deviceCode + " isEncrypt=" + isEncrypt + " isCompress="
                    + isCompress + " isUseDynamicKeyRequest=" + isUseDynamicKeyRequest);
        // The account is stored before the check, so mAccount holds it even when false is
        // returned.
        mAccount = account;
        // An empty or null account, login key, IMEI or device code rejects the call before any
        // state is reset; imsiStr and r2 are not checked.
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(loginKey) || TextUtils.isEmpty(imeiStr)
                || TextUtils.isEmpty(deviceCode)) {
            Plog.e(TAG, "initSyncSettings failed key arguments invalid!");
            return false;
        }
        initData();

        // option bits: 2 = encrypt, 1 = compress
        int option = 0;
        // With both flags set, option becomes 2 | 1 = 3; with only compress set it is 1.
        if (isEncrypt) {
            option |= 2;
        }

        if (isCompress) {
            option |= 1;
        }

        mSyncSettings.init(accountType, account, loginKey, r2, deviceCode, imeiStr, imsiStr,
            option, isUseDynamicKeyRequest, productId);
        return true;
    }

    /**
     * Delegates with fixed values: a constant device code, encryption, compression and dynamic key
     * requests enabled, and product id 5, so the option mask passed on is 3.
     */
    @Override
    public boolean initSyncSettings4Mole(final int accountType, final String account,
            final String loginKey, final byte[] r2, final String imeiStr, final String imsiStr) {
        final String deviceCode = "YOUR_LC_STRING";
        final boolean isEncrypt = true;
        final boolean isCompress = true;
        final boolean isUseDynamicKeyRequest = true;
        final int productId = 5;
        return initSyncSettings(accountType, account, loginKey, r2, imeiStr, imsiStr, deviceCode,
            isEncrypt, isCompress, isUseDynamicKeyRequest, productId);
    }

    /**
     * Returns true only for sync types 202, 203 and 215; writeSyncLog uses this to choose between
     * server-side and client-side counts.
     */
    protected boolean isBackupOp(final int syncType) {
        if ((202 == syncType)
                || (203 == syncType)
                || (215 == syncType)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Logs on every read, so each check of the flag appears in the log.
     */
    protected boolean isNeedStop() {
        Plog.i(TAG, "isNeedStop=" + isNeedStop);
        return isNeedStop;
    }

    /**
     * Statistics events fire for every message, even when no observer is set.
     */
    protected void notifyObsrv(final PMessage msg) {
        statistics(msg);
        if (mObserver != null) {
            // The account text and the message go to MessageFacade before the observer is
            // notified, but only when isSDKVersionBelow2 returns false.
            if (!BelnoNorUtils.isSDKVersionBelow2()) {
                MessageFacade.onText(mSyncSettings == null ? "" : mSyncSettings.getAccount());
                MessageFacade.onMessage(msg);
            }

            mObserver.onSyncStateChanged(msg);
        }
    }

    /**
     * Every call builds a new PMessage, so the observer never receives a shared message object.
     */
    protected void notifyObsrvStateChanged(final int msgId, final int arg1, final int arg2,
            final int arg3, final Object obj1, final Object obj2) {
        Plog.i(TAG, "notifyObsrvStateChanged msgId=" + msgId + " arg1=" + arg1 + " arg2=" + arg2
                + " arg3=" + arg3);
        PMessage msg = null;
        msg = new PMessage();
        msg.msgId = msgId;
        msg.arg1 = arg1;
        msg.arg2 = arg2;
        msg.arg3 = arg3;
        msg.obj1 = obj1;
        msg.obj2 = obj2;
        notifyObsrv(msg);
    }

    /**
     * Short form that sends arg3 as 0.
     */
    protected void notifyObsrvStateChanged(final int msgId, final int arg1, final int arg2,
            final Object obj1, final Object obj2) {
        notifyObsrvStateChanged(msgId, arg1, arg2, 0, obj1, obj2);
    }

    protected void setEndSyncTime(final long endSyncTime) {
        this.endSyncTime = endSyncTime;
    }

    protected void setNeedStop(final boolean isNeedStop) {
        Plog.i(TAG, "setNeedStop=" + isNeedStop);
        this.isNeedStop = isNeedStop;
    }

    protected void setStartSyncTime(final long startSyncTime) {
        this.startSyncTime = startSyncTime;
    }

    @Override
    public abstract void stopSync();

    @Override
    public abstract void syncData();

    /**
     * Only the first result in the list is logged, and a null or empty list writes nothing.
     */
    protected void writeSyncLog(final List dataSyncResultList) {
        if (null != dataSyncResultList) {
            if (dataSyncResultList.size() > 0) {
                final DataSyncResult data = (DataSyncResult) dataSyncResultList.get(0);
                if (null != data) {
                    // Results whose getResult() is 1 are not logged; upload and download sizes
                    // come from the result itself rather than from this processor's byte counters.
                    if (1 != data.getResult()) {
                        writeSyncLog(data, getStartSyncTime(), getEndSyncTime(), data
                            .getUploadSize(), data.getDownloadSize());
                    }
                }
            }
        }
    }
}
