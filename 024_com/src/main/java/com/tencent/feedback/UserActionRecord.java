/*
 * Takes user-action events from static entry points and sends each one to either a real-time or a
 * common recording process, and gives an upload handler matching upload-data sources. The
 * constructor creates four shared static collaborators once: two recorders and two upload-data
 * objects. They start disabled, and setEnableModule switches them on or off together;
 * onUploadStrategyChange drives that from two strategy flags. Entry points check a global
 * power-off switch, whether the instance exists and is enabled, whether a required initial query
 * has finished, and whether today's network use has reached a daily cap. Lifecycle callbacks
 * delete expired or stale records and post delayed launch and display events. On exit they flush
 * recorders and counts to the database before dropping the instance.
 */
package com.tencent.feedback;

import android.content.Context;
import android.util.DisplayMetrics;

import com.tencent.feedback.common.AsyncTaskHandlerAbs;
import com.tencent.feedback.common.CommonInfo;
import com.tencent.feedback.common.Constants;
import com.tencent.feedback.common.DeviceInfo;
import com.tencent.feedback.common.ELog;
import com.tencent.feedback.common.NetConsumeUtil;
import com.tencent.feedback.common.SDKModule;
import com.tencent.feedback.common.Setting;
import com.tencent.feedback.common.Utils;
import com.tencent.feedback.common.strategy.StrategyHolder;
import com.tencent.feedback.common.strategy.UploadStrategyBean;
import com.tencent.feedback.count.CountBeanDao;
import com.tencent.feedback.count.CountItem;
import com.tencent.feedback.count.CountProcess;
import com.tencent.feedback.count.UploadConsumeRecorder;
import com.tencent.feedback.net.SpeedMonitorReceiver;
import com.tencent.feedback.ua.CommonProcess;
import com.tencent.feedback.ua.CommonRecordUploadDatas;
import com.tencent.feedback.ua.RDBean;
import com.tencent.feedback.ua.RDBeanFactory;
import com.tencent.feedback.ua.RealTimeProcess;
import com.tencent.feedback.ua.RealTimeRecordUploadDatas;
import com.tencent.feedback.ua.UserActionDao;
import com.tencent.feedback.ua.UserActionProcess;
import com.tencent.feedback.upload.AbstractUploadDatas;
import com.tencent.feedback.upload.UploadHandler;
import com.tencent.feedback.upload.UploadHandlerRQDImp;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Relies on SDKModule for the enable flag, the query state (isStartAfterQuery and isQueryFinish),
 * mContext and the current upload handler, all read through the instance held in the static field
 * below.
 */
public class UserActionRecord extends SDKModule {
    /**
     * Same name as the literal used for the exit record that onAppExited writes to the database.
     */
    public static final String AppExited = "rqd_appexited";
    /**
     * Same name as the literal used for the launch record that onAppLauched builds.
     */
    public static final String AppLaunchedEvent = "rqd_applaunched";
    public static final String CountBean_StartTime = "starttime";
    public static final String CountBean_TimesCounted = "timescounted";
    public static final String CountBean_UpconSumed = "upconsumed";
    public static final String CountItem_rqdEventCount = "rqdEC";
    public static final String CountItem_rqdFalseCount = "rqdFC";
    public static final String CountItem_rqdFalseElapse = "rqdFE";
    public static final String CountItem_rqdFalseSize = "rqdFS";
    public static final String CountItem_rqdSimpleEventCount = "rqdSEC";
    public static final String CountItem_rqdTrueElapse = "rqdTE";
    public static final String CountItem_rqdTrueSize = "rqdTS";
    public static final String CountItem_rqdUpdateTime = "rqdUT";
    public static final String Count_NotWifiConsumed = "rqd_upload_nowifi_consumed";
    public static final String Count_WifiConsumed = "rqd_upload_wifi_consumed";
    public static final String DisplayEvent = "rqd_display";
    public static final String SM_DNSServer = "dnsserver";
    public static final String SM_DNSTime = "dnstime";
    public static final String SM_NetWaitTime = "netwaittime";
    public static final String SM_RequestSendTime = "requestsendtime";
    public static final String SM_ResponSerecvReadTime = "responserecvreadtime";
    public static final String SM_TargeTip = "targetip";
    public static final String SM_TcpTime = "tcptime";
    /**
     * Same name as the event that isConsumeOverControl fires through the real-time recorder when
     * the daily cap is first hit.
     */
    public static final String Today_ConsumedTooMuch = "rqd_upload_maxdayflow_reached";
    public static final String UAParam_APN = "apn";
    public static final String UAParam_Elapse = "elapse";
    public static final String UAParam_IMEI = "param_IMEI";
    public static final String UAParam_ISOK = "isok";
    public static final String UAParam_RDMUid = "rdmuid";
    public static final String UAParam_Size = "size";
    public static final String UAParam_SrcIp = "srcip";
    public static final long WarnElapse = 1200000L;
    public static final String WarnParam = "RQD_WAN";
    public static final long WarnSize = 50000000L;
    /**
     * Shared by every instance: the first constructor call creates these and later constructions
     * reuse them. Reads and writes in this class happen under the class lock.
     */
    protected static CommonProcess commonRecorder = null;
    protected static RealTimeProcess realTimeRecorder = null;
    private static CommonRecordUploadDatas commonUploadDatas = null;
    private static RealTimeRecordUploadDatas realTimeUploadDatas = null;
    /**
     * The single active module. getInstance and the constructor set it, and onAppExited clears it
     * through setInstance(null); static entry points return early while it is null.
     */
    protected static UserActionRecord instance = null;
    /**
     * Starts false and is written in this class only through setOpenUpload. True means the last
     * check found consumption under the cap, so the over-cap event fires only when uploads move
     * from open to closed, not on every blocked call.
     */
    private static boolean uploadOpen = false;

    /**
     * When an instance exists, returns it and ignores all the arguments. The constructor itself
     * publishes the new object to instance; the assignment here repeats that under the same
     * reentrant class lock.
     */
    public static synchronized UserActionRecord getInstance(Context context, String name, boolean flag, UploadHandler uploadHandler) {
        if (instance == null) {
            ELog.info("create UserActionRecord instance");
            instance = new UserActionRecord(context, name, flag, uploadHandler);
        }
        return instance;
    }

    /**
     * Closes the previous module before replacing it, so at most one module stays live. Passing
     * null, as onAppExited does, closes the current module and clears it. Passing the current
     * object closes nothing.
     */
    public static synchronized void setInstance(UserActionRecord instance2) {
        ELog.info("UserActionRecord setInstance " + instance2);
        if (instance != null && instance != instance2) {
            ELog.info("close old one,to permit no mutiple instances in memory!");
            instance.closeSDKModule();
        }
        instance = instance2;
        ELog.info("UserActionRecord setInstance end");
    }

    /**
     * With no instance, the handler is discarded and only an error is logged.
     */
    public static synchronized void setMyUpload(UploadHandler uploadHandler) {
        ELog.info("UserActionRecord.setMyUpload() start");
        if (instance == null) {
            ELog.error("instance == null , return!");
        } else {
            instance.setUploadHandler(uploadHandler);
            ELog.info("UserActionRecord.setMyUpload() end");
        }
    }

    /**
     * Returns null when no instance exists, not the default handler.
     */
    public static synchronized UploadHandler getMyUpload() {
        ELog.debug("UserActionRecord.getMyUpload() start");
        UploadHandler uploadHandler;
        if (instance == null) {
            ELog.error("instance == null , return!");
            uploadHandler = null;
        } else {
            uploadHandler = instance.getUploadHandler();
        }
        return uploadHandler;
    }

    /**
     * Returns the shared default handler, whether or not any module instance exists.
     */
    public static UploadHandler getDefaultUpload(Context context) {
        ELog.debug("UserActionRecord.getDefaultUpload() start");
        return UploadHandlerRQDImp.getInstance(context);
    }

    protected static synchronized boolean isOpenUpload() {
        return uploadOpen;
    }

    protected static synchronized void setOpenUpload(boolean open) {
        uploadOpen = open;
    }

    /**
     * Adds today's wifi and non-wifi use and compares the sum with MaxDailyConsume. For example,
     * with a cap of 1000, 600 wifi plus 400 non-wifi makes 1000 and blocks. A null daily record
     * counts as under the cap. Because it is synchronized on the class, callers already holding
     * the class lock re-enter it.
     */
    protected static synchronized boolean isConsumeOverControl(Context context) {
        boolean overControl = false;
        NetConsumeUtil.NetConsumeBean todayConsume = NetConsumeUtil.getTodayConsume(context);
        if (todayConsume != null && todayConsume.notWifiConsume + todayConsume.wifiConsume
                >= Setting.getCommonRecordSetting().MaxDailyConsume) {
            ELog.error("too much daily Consume , close upload until tomorrow!");
            // The event fires only when uploads were still marked open, so repeated checks while
            // closed just log the error.
            if (isOpenUpload()) {
                setOpenUpload(false);
                if (realTimeRecorder != null) {
                    ELog.error("temp close upload , fire error event first");
                    HashMap localHashMap = new HashMap();
                    localHashMap.put("downConsumed", Long.toString(todayConsume.downConsume));
                    localHashMap.put("counts", Long.toString(todayConsume.uploadTimes));
                    // Sent straight to the real-time recorder. Today's upload use becomes the
                    // size, and download use and upload count go in as string parameters.
                    realTimeRecorder.processUA(RDBeanFactory.createRDBean(context, "rqd_upload_maxdayflow_reached", true, 0L, todayConsume.uploadConsume, localHashMap));
                }
            }
            overControl = true;
        } else {
            // Any check under the cap marks uploads open again, so a falling total re-enables
            // them.
            setOpenUpload(true);
        }
        return overControl;
    }

    /**
     * Checks run in this order: power-off, missing or disabled instance, pending initial query,
     * daily cap. If any check fails, the event is dropped with only a log line. The recorder and
     * context are captured under the class lock, and the record is built and processed after the
     * lock is released, so slow processing does not block other entry points.
     */
    public static void onUserAction(String event, boolean Iscode, long delaytime, long size, Map<String, String> addinfo, boolean RealTime) {
        ELog.stepAPI("onUA eN:%s  isRT:%b", new Object[]{event, Boolean.valueOf(RealTime)});
        if (Constants.isAllFunctionPowerOff()) {
            ELog.stepAPI("err 1R");
            return;
        }
        UserActionProcess process;
        Context context;
        synchronized (UserActionRecord.class) {
            if ((instance == null) || (!instance.isEnableModule())) {
                ELog.stepAPI("err 2R in=" + (instance == null ? "null" : "dis"));
                return;
            }
            if ((instance.isStartAfterQuery()) && (!instance.isQueryFinish())) {
                ELog.stepAPI("err 3R");
                return;
            }
            if (isConsumeOverControl(instance.mContext)) {
                ELog.stepAPI("err 3R");
                return;
            }
            context = instance.mContext;
            // RealTime picks the real-time recorder; otherwise the common recorder is used.
            if (RealTime)
                process = realTimeRecorder;
            else
                process = commonRecorder;
        }
        // Either recorder can be null here if setCommonRecorder or setRealTimeRecorder stored
        // null.
        if (process == null)
            ELog.stepAPI("err 4R");
        else
            process.processUA(RDBeanFactory.createRDBean(context, event, Iscode, delaytime, size, addinfo));
    }

    /**
     * Counts an event through CountProcess instead of storing a record. Returns true only when the
     * name is not blank and a CountProcess exists. The context is taken from instance under the
     * lock, so a concurrent onAppExited clearing instance afterwards does not affect this call.
     */
    public static boolean onCountUserAction(String eventName, long[] pars) {
        boolean bool = false;
        if (Constants.isAllFunctionPowerOff()) {
            ELog.debug("UserActionRecord function close");
        } else {
            Context context;
            synchronized (UserActionRecord.class) {
                if ((instance == null) || (!instance.isEnableModule())) {
                    ELog.error("UserActionRecord SDKModule instance == null || !instance.isEnableModule() , return!");
                    return bool;
                }
                context = instance.getmContext();
            }
            if ((eventName != null) && (eventName.trim().length() > 0)) {
                CountProcess countProcess = CountProcess.getInstance(context);
                if (countProcess != null) {
                    countProcess.countEvent(eventName, pars, false, false);
                    bool = true;
                }
            } else {
                ELog.error("eventName == null || eventName.trim().length() <= 0");
            }
        }
        return bool;
    }

    /**
     * Returns the common data object only when every gate passes: power on, instance enabled, data
     * object enabled, and the query finished if one is required. Otherwise it returns null. It
     * does not check the daily cap; doUploadRecentCommonDataOnSize does that before calling here.
     */
    public static synchronized AbstractUploadDatas getCommonUploadDatas() {
        AbstractUploadDatas uploadDatas = null;
        ELog.info("UserActionRecord.getCommonUploadDatas() start");
        if (Constants.isAllFunctionPowerOff()) {
            ELog.debug("UserActionRecord function close");
        } else if ((instance == null) || (!instance.isEnableModule())) {
            ELog.error("UserActionRecord SDKModule instance == null || !instance.isEnableModule() , return!");
        } else if ((commonUploadDatas == null) || (!commonUploadDatas.isEnable())) {
            ELog.debug("commonUploadDatas == null || !commonUploadDatas.isEnable()");
        } else if ((instance.isStartAfterQuery()) && (!instance.isQueryFinish())) {
            ELog.debug("waiting for query fininsh,so return");
        } else {
            uploadDatas = commonUploadDatas;
        }
        return uploadDatas;
    }

    /**
     * Uses the same gates in the same order as getCommonUploadDatas, applied to the real-time data
     * object.
     */
    public static synchronized AbstractUploadDatas getRealTimeDatas() {
        AbstractUploadDatas uploadDatas = null;
        ELog.info("UserActionRecord.getRealTimeDatas() start");
        if (Constants.isAllFunctionPowerOff()) {
            ELog.debug("UserActionRecord function close");
        } else if ((instance == null) || (!instance.isEnableModule())) {
            ELog.error("UserActionRecord SDKModule instance == null || !instance.isEnableModule() , return!");
        } else if ((realTimeUploadDatas == null) || (!realTimeUploadDatas.isEnable())) {
            ELog.debug("realTimeUplaodDatas == null || !realTimeUplaodDatas.isEnable()");
        } else if ((instance.isStartAfterQuery()) && (!instance.isQueryFinish())) {
            ELog.info("waiting for query fininsh,so return");
        } else {
            uploadDatas = realTimeUploadDatas;
        }
        return uploadDatas;
    }

    /**
     * Reads instance under the lock but uploads outside it. The non-wifi size limit from settings
     * serves as the temporary cap. Exceptions are caught and logged, so a failed upload never
     * reaches the caller. The daily cap is checked here and again in the method called.
     */
    public static void doUploadRecentCommonData() {
        ELog.info("UserActionRecord.doUploadRecentCommonData() start");
        UserActionRecord currentInstance;
        synchronized (UserActionRecord.class) {
            currentInstance = instance;
        }
        if ((currentInstance == null) || (!currentInstance.isEnableModule())) {
            ELog.error("UserActionRecord SDKModule instance == null || !instance.isEnableModule() , return!");
        } else if (!isConsumeOverControl(currentInstance.mContext)) {
            try {
                doUploadRecentCommonDataOnSize(Setting.getCommonRecordSetting().MaxSizeToUpload_NotWifi);
            } catch (Exception exception) {
                ELog.error("UserActionRecord.doUploadRecentCommonData error");
                exception.printStackTrace();
            }
            ELog.info("UserActionRecord.doUploadRecentCommonData() end");
        }
    }

    /**
     * Gates in order: power switch, enabled instance, finished query, daily cap, non-null handler,
     * then the gates inside getCommonUploadDatas. If any gate fails, the method returns without
     * uploading. The handler gets null for its last two arguments.
     */
    protected static void doUploadRecentCommonDataOnSize(long dataSize) {
        ELog.info("UserActionRecord.doUploadRecentCommonDataOnSize() start");
        if (Constants.isAllFunctionPowerOff()) {
            ELog.debug("UserActionRecord function close");
            return;
        }
        UserActionRecord currentInstance;
        synchronized (UserActionRecord.class) {
            currentInstance = instance;
        }
        if ((currentInstance == null) || (!currentInstance.isEnableModule())) {
            ELog.error("UserActionRecord SDKModule instance == null || !instance.isEnableModule() , return!");
        } else if ((currentInstance.isStartAfterQuery()) && (!currentInstance.isQueryFinish())) {
            ELog.info("waiting for query fininsh,so return");
        } else if (!isConsumeOverControl(currentInstance.mContext)) {
            UploadHandler uploadHandler = currentInstance.getUploadHandler();
            if (uploadHandler == null) {
                ELog.debug("uploader == null return");
                return;
            }
            ELog.debug("get IUpload to start doUpload");
            try {
                AbstractUploadDatas uploadDatas = getCommonUploadDatas();
                if ((uploadDatas != null) && (CommonRecordUploadDatas.class.isInstance(uploadDatas))) {
                    CommonRecordUploadDatas commonDatas = (CommonRecordUploadDatas) CommonRecordUploadDatas.class.cast(uploadDatas);
                    // Example: with a stored max of 100 and a dataSize of 20, the upload runs with
                    // 20, and the object returns to 100 afterwards even if doUpload throws.
                    long size = commonDatas.getmMaxSize();
                    // upload with the temporary size limit, then restore the previous one
                    commonDatas.setmMaxSize(dataSize);
                    try {
                        uploadHandler.doUpload(uploadDatas, null, null);
                    } finally {
                        commonDatas.setmMaxSize(size);
                    }
                }
            } catch (Throwable throwable) {
                // Catching Throwable keeps failures from the handler or the cast inside this
                // method.
                throwable.printStackTrace();
                ELog.error("UserActionRecord.doUploadRecentCommonDataOnSize error");
            }
            ELog.debug("UserActionRecord.doUploadRecentCommonDataOnSize() end");
        }
    }

    /**
     * Wires consumption and speed-monitor callbacks into the default handler even when the caller
     * passes a different handler. The four shared collaborators are created only if absent and
     * start disabled until setEnableModule turns them on.
     */
    protected UserActionRecord(Context context, String name, boolean flag, UploadHandler uploadHandler) {
        super(context, name, flag, uploadHandler);
        UploadHandlerRQDImp defaultUpload = UploadHandlerRQDImp.getInstance(context);
        if ((defaultUpload != null) && (UploadHandlerRQDImp.class.isInstance(defaultUpload))) {
            UploadHandlerRQDImp uploadHandlerRQDImp = (UploadHandlerRQDImp) UploadHandlerRQDImp.class.cast(defaultUpload);
            uploadHandlerRQDImp.setOnUploadConsume(new UploadConsumeRecorder(context));
            uploadHandlerRQDImp.setmSpeedMonitorReceived(new SpeedMonitorReceiver(context));
        }
        synchronized (UserActionRecord.class) {
            if (commonRecorder == null) {
                commonRecorder = new CommonProcess(context);
                commonRecorder.setEnable(false);
            }
            if (commonUploadDatas == null) {
                commonUploadDatas = new CommonRecordUploadDatas(context);
                commonUploadDatas.setEnable(false);
            }
            if (realTimeRecorder == null) {
                realTimeRecorder = new RealTimeProcess(context);
                realTimeRecorder.setEnable(false);
            }
            if (realTimeUploadDatas == null) {
                // Built from the real-time recorder, so it must be created after it. A replacement
                // recorder set later is not passed to the existing data object by this class.
                realTimeUploadDatas = new RealTimeRecordUploadDatas(context, realTimeRecorder);
                realTimeUploadDatas.setEnable(false);
            }
            // Publishing here means any direct construction, for example by a subclass, replaces
            // instance without closing the previous one, as setInstance would.
            instance = this;
        }
    }

    /**
     * Stores the user-side switch in the upload strategy and does not enable the module directly.
     * In this class the module's state changes only through onUploadStrategyChange, which combines
     * this flag with the server flag using AND.
     */
    public void setIsUserActionOpen(boolean isOpen) {
        ELog.info("setIsUserActionOpen start!");
        if (Constants.isAllFunctionPowerOff()) {
            ELog.debug("Analytics function close");
        } else if (this.mContext == null) {
            ELog.error("mContext == null ,return");
        } else {
            ELog.info("user action :" + isOpen);
            StrategyHolder strategyHolder = StrategyHolder.getStrategyHolder(this.mContext);
            UploadStrategyBean uploadStrategyBean = strategyHolder.getUploadStrategy(this.mContext);
            uploadStrategyBean.setUserEventUserOpen(isOpen);
            strategyHolder.updateUploadStrategyBean(this.mContext, uploadStrategyBean);
            ELog.info("setIsUserActionOpen end!");
        }
    }

    @Override
    public void setEnableModule(boolean enable) {
        // Switches the inherited flag and all four shared collaborators together, so recording and
        // both upload sources follow the module's state.
        super.setEnableModule(enable);
        synchronized (UserActionRecord.class) {
            commonRecorder.setEnable(enable);
            realTimeRecorder.setEnable(enable);
            commonUploadDatas.setEnable(enable);
            realTimeUploadDatas.setEnable(enable);
        }
    }

    @Override
    public void onUploadStrategyChange(UploadStrategyBean strategy) {
        super.onUploadStrategyChange(strategy);
        ELog.debug("UserActionRecord.onUploadStrategyChange() start");
        if (strategy != null) {
            // Example: server flag true and user flag false gives false, which disables both
            // recorders and both upload sources.
            boolean bool1 = strategy.isUserEventServerOpen() && strategy.isUserEventUserOpen();
            ELog.debug("fixUserActionRecord :" + bool1);
            setEnableModule(bool1);
            ELog.debug("UserActionRecord.onUploadStrategyChange() end");
        }
    }

    @Override
    public void onInitByQuery() {
        // Marks the query finished before the null checks. Entry points waiting on
        // isStartAfterQuery are therefore unblocked even if the later steps return early.
        super.onInitByQuery();
        ELog.debug("UserActionRecord.onInitByQuery() start");
        setQueryFinish(true);
        if (this.mContext == null) {
            ELog.error("mContext == null!, return");
            return;
        }
        CommonInfo commonInfo = CommonInfo.getCommonInfo();
        if (commonInfo == null) {
            ELog.error("info == null!, return");
        } else {
            // The cutoff is server-adjusted current time in ms minus the kept days. With 7 days,
            // 7*24*3600*1000 = 604800000 ms is subtracted, and records older than the cutoff are
            // deleted.
            long l1 = Utils.parseCurrentToServerTime(commonInfo.getServerTimeGap()) - Setting.getDBSetting().DBRecordKeptDays * 24 * 3600 * 1000;
            ELog.debug("del old sum:" + UserActionDao.deleteRecords(this.mContext, null, -1L, l1));
            ELog.info("init common upload start!");
            // Common-upload setup runs on the default async handler after the purge, not on the
            // caller's thread.
            AsyncTaskHandlerAbs.getDefault().postANomalTask(new InitCommonUploadTask(this));
        }
    }

    @Override
    public void onLocalVersionChanged(String oldVersion, String newVersion) {
        super.onLocalVersionChanged(oldVersion, newVersion);
        ELog.info("UserActionRecord.onLocalVersionChanged from " + oldVersion + " to " + newVersion);
        if (this.mContext == null) {
            ELog.error("mContext == null!, return");
            return;
        }
        ELog.debug("deleted old UserRecord");
        try {
            ELog.debug("deleted UserRecord :" + UserActionDao.deleteRecords(this.mContext, null, -1L, new Date().getTime()));
        } catch (Throwable throwable) {
            ELog.error("deleted old userRecord Error error");
            throwable.printStackTrace();
        }
        ELog.debug("deleted old count bean");
        // Clears the cached count process before its table is emptied, so the getInstance call
        // below creates a fresh one afterwards.
        CountProcess.setInstance((CountProcess) null);
        try {
            ELog.debug("deleted countbean :" + CountBeanDao.deleteAll(this.mContext));
        } catch (Throwable throwable) {
            ELog.error("deleted old userRecord Error error");
            throwable.printStackTrace();
        }
        ELog.debug("recreate countprocess");
        CountProcess.getInstance(this.mContext);
        ELog.info("UserActionRecord.onLocalVersionChanged end");
        // Display metrics are recorded once per version change, 5000 ms later on the async
        // handler. If no metrics are available, no event is posted.
        DisplayMetrics displayMetrics = DeviceInfo.getDisplayMetrics(this.mContext);
        if (displayMetrics != null) {
            ELog.info("UserActionRecord onAppLauched start insert DisplayEvent");
            DisplayEventTask displayEventTask = new DisplayEventTask(this, displayMetrics);
            AsyncTaskHandlerAbs.getDefault().postANomalTaskDelay(displayEventTask, 5000L);
        }
    }

    @Override
    public void onAppLauched(Context context) {
        super.onAppLauched(context);
        ELog.info("UserActionRecord create launched event");
        RDBean rdBean = RDBeanFactory.createRDBean(context, "rqd_applaunched", true, 0L, 0L, null);
        if (rdBean != null) {
            LaunchEventTask launchEventTask = new LaunchEventTask(this, context, rdBean);
            AsyncTaskHandlerAbs.getDefault().postANomalTaskDelay(launchEventTask, 5000L);
        }
        ELog.info("UserActionRecord onAppLauched end");
    }

    @Override
    public void onAppExited(Context context) {
        ELog.info("UserActionRecord onAppExited start");
        if (isEnableModule()) {
            setEnableModule(false);
            ELog.info("onAppExited , start to do sync event to db");
            synchronized (UserActionRecord.class) {
                if (commonRecorder != null)
                    commonRecorder.close();
                if (realTimeRecorder != null)
                    realTimeRecorder.close();
            }
            ELog.info("onAppExited , end to do sync event to db");
            ELog.info("UserActionRecord insert app exit event");
            UserActionDao.insertRecord(context, RDBeanFactory.createRDBean(context, "rqd_appexited", true, 0L, 0L, null));
            ELog.info("onAppExited , sync countbean to db");
            // No context is passed here, and a null result skips the count sync.
            CountProcess countProcess = CountProcess.getInstance((Context) null);
            if (countProcess != null)
                countProcess.syncToDb();
        }
        ELog.info("UserActionRecord onAppExited end");
        super.onAppExited(context);
        // If this module is still the current instance, setInstance(null) calls closeSDKModule on
        // it and then clears it, so later static calls return early.
        setInstance(null);
    }

    /**
     * Common-recorder variant. A varargs call with no items passes an empty array to the shared
     * implementation.
     */
    public static void onMergeUserAction(String event, boolean Iscode, long delaytime, long size, CountItem... ci) {
        ELog.info("onCountUserAction start");
        onMergeUserActionCommon(event, Iscode, delaytime, size, false, ci);
        ELog.info("onCountUserAction end");
    }

    /**
     * The list form turns the list into an array and keeps a null list as null.
     */
    public static void onMergeUserAction(String event, boolean Iscode, long delaytime, long size, List<CountItem> ci) {
        ELog.info("onMergeUserActionCommon start");
        onMergeUserActionCommon(event, Iscode, delaytime, size, false, ci == null ? null : (CountItem[]) ci.toArray(new CountItem[0]));
        ELog.info("onMergeUserActionCommon end");
    }

    /**
     * Real-time variant of the varargs form, sent to the real-time recorder.
     */
    public static void onMergeUserActionRealTime(String event, boolean Iscode, long delaytime, long size, CountItem... ci) {
        ELog.info("onMergeUserActionRealTime start");
        onMergeUserActionCommon(event, Iscode, delaytime, size, true, ci);
        ELog.info("onMergeUserActionRealTime end");
    }

    /**
     * Real-time list form. A null list stays null, as in the common list form.
     */
    public static void onMergeUserActionRealTime(String event, boolean code, long delaytime, long size, List<CountItem> ci) {
        ELog.info("onMergeUserActionRealTime start");
        onMergeUserActionCommon(event, code, delaytime, size, true, ci == null ? null : (CountItem[]) ci.toArray(new CountItem[0]));
        ELog.info("onMergeUserActionRealTime end");
    }

    /**
     * Checks the same instance, query and daily-cap gates as onUserAction, but not the global
     * power-off switch. The chosen recorder then merges the event and its count items through
     * processUACount, so no record is built here.
     */
    protected static void onMergeUserActionCommon(String event, boolean Iscode, long delaytime, long size, boolean isRealTime, CountItem... ci) {
        ELog.info("onMergeUserActionCommon start");
        // The item count is logged as 0 when ci is null.
        ELog.stepAPI("onMergeUserActionCommon %s %b  elapase:%d size:%d isRealTime:%b , items:%d", new Object[]{event, Boolean.valueOf(Iscode), Long.valueOf(delaytime), Long.valueOf(size), Boolean.valueOf(isRealTime), Integer.valueOf(ci != null ? ci.length : 0)});
        UserActionProcess process;
        synchronized (UserActionRecord.class) {
            if ((instance == null) || (!instance.isEnableModule())) {
                ELog.warn("UserActionRecord SDKModule instance == null || !instance.isEnableModule() , return!");
                return;
            }
            if ((instance.isStartAfterQuery()) && (!instance.isQueryFinish())) {
                ELog.warn("waiting for query fininsh,so return");
                return;
            }
            if (isConsumeOverControl(instance.mContext)) {
                ELog.warn("isConsumeOverControl");
                return;
            }
            // The recorder is chosen under the lock and used after it is released, as in
            // onUserAction.
            if (isRealTime)
                process = realTimeRecorder;
            else
                process = commonRecorder;
        }
        if (process != null) {
            process.processUACount(event, Iscode, delaytime, size, ci);
            ELog.info("onCountUserAction end");
        } else {
            ELog.warn("process == null , pls check!");
        }
    }

    public static synchronized CommonProcess getCommonRecorder() {
        return commonRecorder;
    }

    /**
     * Setters replace a shared collaborator without closing the old one or changing the new one's
     * enabled state; the next setEnableModule call aligns it.
     */
    public static synchronized void setCommonRecorder(CommonProcess pComRecorder) {
        commonRecorder = pComRecorder;
    }

    public static synchronized RealTimeProcess getRealTimeRecorder() {
        return realTimeRecorder;
    }

    public static synchronized void setRealTimeRecorder(RealTimeProcess pRTRecorder) {
        realTimeRecorder = pRTRecorder;
    }

    public static synchronized RealTimeRecordUploadDatas getRealTimeUplaodDatas() {
        return realTimeUploadDatas;
    }

    /**
     * The replacement is stored as given; this class does not rebind it to the current real-time
     * recorder.
     */
    public static synchronized void setRealTimeUplaodDatas(RealTimeRecordUploadDatas realTimeUplaodDatas) {
        realTimeUploadDatas = realTimeUplaodDatas;
    }

    /**
     * getCommonUploadDatas hands out whatever is stored here, but only while its isEnable reports
     * true.
     */
    public static synchronized void setCommonUploadDatas(CommonRecordUploadDatas commonUploadDatas2) {
        commonUploadDatas = commonUploadDatas2;
    }
}
