/*
 * Provides the shared base for sync processors: it validates and stores connection settings,
 * collects sync tasks, tracks a stop flag, start and end times and traffic totals, and relays
 * state messages to an observer. A run is prepared through one of the initSyncSettings entry
 * points, which resets per-run state before filling mSyncSettings; the two shorter entry points
 * supply fixed flags and a product code and delegate to the full one. Subclasses implement
 * syncData and stopSync, report progress through notifyObsrvStateChanged, which counts the event,
 * may log it and forwards it to the observer, and can record the first result through
 * writeSyncLog.
 */
package com.tencent.qqpim.sdk.sync.datasync;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.qqpim.sdk.accesslayer.AccountInfoFactory;
import com.tencent.qqpim.sdk.accesslayer.SyncLogMgrFactory;
import com.tencent.qqpim.sdk.accesslayer.def.PMessage;
import com.tencent.qqpim.sdk.accesslayer.interfaces.IAccountInfo;
import com.tencent.qqpim.sdk.accesslayer.interfaces.basic.ESDKPRODUCT;
import com.tencent.qqpim.sdk.accesslayer.interfaces.basic.ISyncProcessor;
import com.tencent.qqpim.sdk.accesslayer.interfaces.basic.ISyncProcessorObsv;
import com.tencent.qqpim.sdk.log.facade.LogFacade;
import com.tencent.qqpim.sdk.log.facade.SyncStatCounter;
import com.tencent.qqpim.sdk.common.DynamicKey;
import com.tencent.qqpim.sdk.defines.DataSyncResult;
import com.tencent.qqpim.sdk.defines.SyncTask;
import com.tencent.belnonor.sdk.utils.BelnoNorUtils;
import com.tencent.qqpim.sdk.utils.log.Plog;

import java.util.ArrayList;
import java.util.List;

/**
 * 同步的基础类，所有同步器均需要从此派生
 */
public abstract class BaseSyncProcessor implements ISyncProcessor {
    private final static String TAG = "BaseSyncProcessor";

    /*
     * 同步状态通知
     */
    protected ISyncProcessorObsv mObserver = null;
    protected Context mContext = null;

    /*
     * 用户选择停止同步
     */
    private boolean isNeedStop = false;
    /*
     * 该次同步所有的同步任务
     */
    private final List mSyncTasks = new ArrayList();
    /*
     * 同步配置
     */
    protected SyncSettings mSyncSettings = new SyncSettings();
    /*
     * 同步开始时间
     */
    private long startSyncTime = 0;
    /**
     * Start and end times default to 0 and are reset to 0 by initData; subclasses set them through
     * the protected setters, and writeSyncLog(List) passes them on unchanged.
     */
    private long endSyncTime = 0;
    // 当前流量相关参数
    private long uploadBytes = 0; //本次同步，总共使用上行流量 
    /**
     * Running traffic totals fed by handleUpAndDownBytes; writeSyncLog(List) does not read them
     * and takes sizes from the result instead.
     */
    private long downloadBytes = 0; //本次同步，总共使用下行流量 

    /**
     * Assigned before argument validation in initSyncSettings, so a failed call still changes the
     * account that writeSyncLog records.
     */
    protected String mAccount = null;

    /**
     * Only stores the references; settings stay empty until an initSyncSettings call succeeds.
     */
    public BaseSyncProcessor(Context mContext, ISyncProcessorObsv mObserver) {
        this.mObserver = mObserver;
        this.mContext = mContext;
    }

    @Override
    public boolean addSyncTask(SyncTask task) {
        // Tasks accumulate across runs because initData does not clear this list; ArrayList.add
        // always returns true.
        return mSyncTasks.add(task);
    }

    protected List getTasks() {
        // Returns the live list rather than a copy, so changes made through it are seen by
        // addSyncTask and later readers.
        return mSyncTasks;
    }

    @Override
    public boolean initSyncSettings(final int accountType, final String account, String loginKey, final byte[] compressedDynLoginKey,
            String deviceIMEI, String deviceIMSI, String lc, boolean bUseEncrypt, boolean bUseCompress, boolean isUseDynamicKeyRequest,
            int productType) {
        Plog.i(TAG, "initSyncSettings accountType=" + accountType + " account=" + account + " lcString=" + lc + " isEncrypt=" + bUseEncrypt
                + " isCompress=" + bUseCompress + " isUseDynamicKeyRequest=" + isUseDynamicKeyRequest);

        mAccount = account;
        // Returns false for a null or empty account, loginKey, deviceIMEI or lc; deviceIMSI and
        // compressedDynLoginKey are not checked, and only mAccount has been changed on this path.
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(loginKey) || TextUtils.isEmpty(deviceIMEI) || TextUtils.isEmpty(lc)) {
            Plog.e(TAG, "initSyncSettings failed key arguments invalid!");
            return false;
        }
        // Clears the stop flag, settings, times and traffic counters before the new settings are
        // applied.
        initData();
        // Bit 0x01 marks compression and 0x02 encryption; with both enabled syncFlags is 0x03,
        // with neither it stays 0.
        int syncFlags = 0;
        if (bUseEncrypt) {
            syncFlags |= 0x02;
        }
        if (bUseCompress) {
            syncFlags |= 0x01;
        }
        mSyncSettings.init(accountType, account, loginKey, compressedDynLoginKey, lc, deviceIMEI, deviceIMSI, syncFlags, isUseDynamicKeyRequest,
                productType);
        return true;
    }

    private void initData() {
        setNeedStop(false);
        mSyncSettings.clear();

        setStartSyncTime(0);
        setEndSyncTime(0);
        setUploadBytes(0);
        setDownloadBytes(0);
    }

    /**
     * 给Mole透传参数用的初始化方法
     */
    @Override
    public boolean initSyncSettings4Mole(final int accountType, String account, String loginKey, final byte[] compressedDynLoginKey, String deviceIMEI,
            String deviceIMSI) {
        // Fixed values handed to the full initializer: encryption, compression and dynamic key on,
        // product code 5.
        String lc = "C6032B12889E8C60";
        boolean bUseEncrypt = true;
        boolean bUseCompress = true;
        boolean bIsUseDynamicKey = true;
        int productType = 5;

        return initSyncSettings(accountType, account, loginKey, compressedDynLoginKey, deviceIMEI, deviceIMSI, lc, bUseEncrypt, bUseCompress,
                bIsUseDynamicKey, productType);
    }

    /**
     * SDK方式接入
     */
    @Override
    public boolean initSyncSettingsForSDK(ESDKPRODUCT esdkproduct) {
        // Product code defaults to 1; the six listed enum constants map to 5, 7, 9, 10, 11 and 12,
        // and any other constant keeps 1.
        int productType = 1;
        switch (esdkproduct) {
            case MOLE:
                productType = 5;
                break;
            case LEWA:
                productType = 7;
                break;
            case QROM:
                productType = 9;
                break;
            case TMS:
                productType = 10;
                break;
            case VELNELIA:
                productType = 11;
                break;
            case WEIXIN_PHONEBOOK:
                productType = 12;
                break;
            default:
                break;
        }

        // Account type, account and login key come from the factory's account info; the dynamic
        // key, IMEI and IMSI come from helper classes, with the same fixed lc string and flags as
        // the other shorter initializer.
        IAccountInfo accInfo = AccountInfoFactory.getAccountInfo();

        boolean ret = initSyncSettings(accInfo.getAccountType(), accInfo.getAccount(), accInfo.getLoginKey(), DynamicKey.getKeyR2Bytes(),
                BelnoNorUtils.getImei(), BelnoNorUtils.getImsi(), "C6032B12889E8C60", true, true, true, productType);
        return ret;
    }

    protected boolean isBackupOp(int operation) {
        // Operation codes 202, 203 and 215 count as backup; writeSyncLog uses this to choose
        // server-side rather than client-side change counts.
        return (202 == operation || 203 == operation || 215 == operation);
    }

    protected boolean isNeedStop() {
        Plog.i(TAG, "isNeedStop=" + isNeedStop);
        return isNeedStop;
    }

    protected void notifyObsrv(PMessage msg) {
        // 统计功能埋在此处
        statistics(msg);

        // Statistics are counted even with no observer; logging and the callback happen only when
        // one is set, and logging is also skipped when BelnoNorUtils.isSDKVersionBelow2 returns
        // true.
        if (mObserver != null) {
            // 记日志
            if (!BelnoNorUtils.isSDKVersionBelow2()) {
                LogFacade.logText((mSyncSettings == null) ? "" : mSyncSettings.getAccount());
                LogFacade.logMessage(msg);
            }

            mObserver.onSyncStateChanged(msg);
        }
    }

    // 综合保存各路流量
    protected void handleUpAndDownBytes(long lupbytes, long ldownbytes) {
        // Totals keep growing across calls until initData resets them to 0.
        addToUploadBytes(lupbytes);
        addToDownloadBytes(ldownbytes);
    }

    private void setUploadBytes(long uploadBytes) {
        this.uploadBytes = uploadBytes;
    }

    private void setDownloadBytes(long downloadBytes) {
        this.downloadBytes = downloadBytes;
    }

    protected void addToUploadBytes(long bytes) {
        this.uploadBytes += bytes;
    }

    protected void addToDownloadBytes(long bytes) {
        this.downloadBytes += bytes;
    }

    protected long getUploadBytes() {
        return uploadBytes;
    }

    protected long getDownloadBytes() {
        return downloadBytes;
    }

    /**
     * The stop flag is only changed here, so a stop request must go through this setter to be seen
     * by isNeedStop.
     */
    protected void setNeedStop(boolean isNeedStop) {
        Plog.i(TAG, "setNeedStop=" + isNeedStop);
        this.isNeedStop = isNeedStop;
    }

    /**
     *  同步模块统计代码
     *  
     * @param pm
     */
    private void statistics(final PMessage pm) {
        Plog.i(TAG, "statistics():id=" + pm.msgId + ",arg1 = " + pm.arg1);

        // Each listed id is counted under the same number cast to short; ids 8198 to 8200, 8202 to
        // 8207 and any other id are ignored.
        switch (pm.msgId) {
            case 8192:
                SyncStatCounter.countEvent((short) 8192);
                break;
            case 8193:
                SyncStatCounter.countEvent((short) 8193);
                break;
            case 8194:
                SyncStatCounter.countEvent((short) 8194);
                break;
            case 8195: {
                SyncStatCounter.countEvent((short) 8195);
                // Only for 8195 are the message arguments recorded too; both are cast to short, so
                // values outside -32768..32767 wrap, e.g. 40000 becomes -25536.
                SyncStatCounter.recordErrorArg1((short) pm.arg1);
                SyncStatCounter.recordErrorArg2((short) pm.arg2);
            }
                break;

            case 8196:
                SyncStatCounter.countEvent((short) 8196);
                break;
            case 8197:
                SyncStatCounter.countEvent((short) 8197);
                break;
            case 8201:
                SyncStatCounter.countEvent((short) 8201);
                break;

            case 8208:
                SyncStatCounter.countEvent((short) 8208);
                break;
            case 8209:
                SyncStatCounter.countEvent((short) 8209);
                break;
            case 8210:
                SyncStatCounter.countEvent((short) 8210);
                break;

            case 8211:
                SyncStatCounter.countEvent((short) 8211);
                break;
            case 8212:
                SyncStatCounter.countEvent((short) 8212);
                break;

            case 8213:
                SyncStatCounter.countEvent((short) 8213);
                break;
            case 8214:
                SyncStatCounter.countEvent((short) 8214);
                break;
            case 8215:
                SyncStatCounter.countEvent((short) 8215);
                break;

            default:
                break;
        }
    }

    /**
     *  把同步结果写入同步log
     *  
     * @param dataSyncResult
     * @param startTime
     * @param endTime
     * @param uploadBytes
     * @param downloadBytes
     */
    private void writeSyncLog(DataSyncResult dataSyncResult, long startTime, long endTime, long uploadBytes, long downloadBytes) {
        // A null result writes nothing.
        if (null != dataSyncResult) {
            int syncLogDataType = SyncLogMgrFactory.convertSyncDataTypeToLogDataType(dataSyncResult.getDataType());
            int syncLogOpType = SyncLogMgrFactory.convertSyncOperationTypeToLogOperType(dataSyncResult.getSyncType());
            int syncLogResult = SyncLogMgrFactory.convertSyncResultToLogResult(dataSyncResult.getResult());
            boolean backupOp = isBackupOp(dataSyncResult.getSyncType());
            // For backup operations the summary counts are the server-side add, modify and delete
            // numbers, otherwise the client-side ones; all six raw counts are still passed after
            // the traffic and result values.
            int add = backupOp ? dataSyncResult.getServerAdd() : dataSyncResult.getClientAdd();
            int mdf = backupOp ? dataSyncResult.getServerModify() : dataSyncResult.getClientModify();
            int del = backupOp ? dataSyncResult.getServerDel() : dataSyncResult.getClientDel();
            Plog.i(TAG, "writeSyncLog logResult=" + syncLogResult + " syncLogDataType=" + syncLogDataType + " syncLogOpType=" + syncLogOpType
                    + " startTime=" + startTime + " endTime=" + endTime + " add=" + add + " mdf=" + mdf + " del=" + del + " uploadBytes=" + uploadBytes
                    + " downloadBytes=" + downloadBytes);
            // The record is keyed by mAccount as set by the latest initSyncSettings call.
            SyncLogMgrFactory.getSyncLogMgr().addSyncLog(mAccount, syncLogDataType, startTime, endTime, add, mdf, del, syncLogOpType, uploadBytes,
                    downloadBytes, syncLogResult, dataSyncResult.getClientAdd(), dataSyncResult.getClientModify(), dataSyncResult.getClientDel(),
                    dataSyncResult.getServerAdd(), dataSyncResult.getServerModify(), dataSyncResult.getServerDel());
        }

    }

    protected void setStartSyncTime(long startSyncTime) {
        this.startSyncTime = startSyncTime;
    }

    protected long getStartSyncTime() {
        return startSyncTime;
    }

    protected void setEndSyncTime(long endSyncTime) {
        this.endSyncTime = endSyncTime;
    }

    protected long getEndSyncTime() {
        return endSyncTime;
    }

    /**
     *  写同步log
     * 
     * @param results
     */
    protected void writeSyncLog(List results) {
        // Only the first element is logged; a null or empty list, a null first element or a result
        // code of 1 writes nothing, and traffic comes from that result's sizes, not from the
        // running totals.
        if (null != results && results.size() > 0) {
            // The list must hold DataSyncResult objects; any other first element makes this cast
            // throw ClassCastException.
            DataSyncResult dataSyncResult = (DataSyncResult) results.get(0);
            if (null != dataSyncResult && dataSyncResult.getResult() != 1) {
                writeSyncLog(dataSyncResult, getStartSyncTime(), getEndSyncTime(), dataSyncResult.getUploadSize(), dataSyncResult.getDownloadSize());
            }
        }
    }

    protected List generateDataSyncResult(int errCode) {
        // Wraps a single error result, giving a list in the shape writeSyncLog(List) reads.
        List ret = new ArrayList();
        ret.add(new DataSyncResult(errCode));
        return ret;
    }

    /**
     * 通知界面同步状态变化
     */
    protected void notifyObsrvStateChanged(int notifyId, final int arg1, final int arg2, final int arg3, final Object obj1, final Object obj2) {
        Plog.i(TAG, "notifyObsrvStateChanged msgId=" + notifyId + " arg1=" + arg1 + " arg2=" + arg2 + " arg3=" + arg3);

        // A fresh message is built per call, so no two notifications share one instance.
        PMessage pm = new PMessage();
        pm.msgId = notifyId;
        pm.arg1 = arg1;
        pm.arg2 = arg2;
        pm.arg3 = arg3;
        pm.obj1 = obj1;
        pm.obj2 = obj2;

        notifyObsrv(pm);
    }

    /**
     * 通知界面同步状态变化
     */
    protected void notifyObsrvStateChanged(int notifyId, final int arg1, final int arg2, final Object obj1, final Object obj2) {
        // Shorter form that sends arg3 as 0.
        notifyObsrvStateChanged(notifyId, arg1, arg2, 0, obj1, obj2);
    }

    @Override
    public abstract void syncData();

    @Override
    public abstract void stopSync();

}
