/*
 * Runs user-action event reporting as a single process-wide instance built on BaseModule. Public
 * entry points such as reportUaEvent, sendHeartbeat and the speed tests first pass canReport, then
 * hand events to the real-time or the normal EventHandler. getEffectiveStrategy prefers the
 * server-sent user strategy that UaStrategyHandler fills in and otherwise falls back to the
 * default. When onModuleStart gets the per-appKey ProcessLock, it schedules the run-info, use-time
 * and launch-watch tasks under ids 16, 17 and 18. It then reports a launch event and, once per
 * version, posts a device-model event.
 */
package com.tencent.feedback.ua;

import android.content.Context;

import com.tencent.feedback.anr.DataHelper;
import com.tencent.feedback.common.BaseModule;
import com.tencent.feedback.common.CommonUtils;
import com.tencent.feedback.common.DeviceInfo;
import com.tencent.feedback.common.FeatureFlags;
import com.tencent.feedback.common.Logger;
import com.tencent.feedback.common.ProcessLock;
import com.tencent.feedback.common.RunInfoTask;
import com.tencent.feedback.common.StatHelper;
import com.tencent.feedback.common.TaskManager;
import com.tencent.feedback.common.dao.DailyConsume;
import com.tencent.feedback.common.dao.RecordDAO;
import com.tencent.feedback.common.service.VersionProvider;
import com.tencent.feedback.common.strategy.StrategyManager;
import com.tencent.feedback.net.SpeedTester;
import com.tencent.feedback.upload.UploadHandleListener;
import com.tencent.feedback.upload.Uploader;
import com.tencent.feedback.upload.UploaderFactory;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * ua功能管理类，<br>
 * 单实例，调用 {@link #createInstance(Context, String, boolean, Uploader, UploadHandleListener, EventStrategyBean)} <br>
 * 创建实例 <br>
 * 
 */
public final class UaManager extends BaseModule {

    /**
     * 单实例
     */
    private static UaManager                    instance            = null;
    
    /**
     * 缺省事件上报策略,参见{@link EventStrategyBean}
     */
    private EventStrategyBean               defaultStrategy     = null;

    /**
     * 用户版本策略，从服务端获取 ,参见{@link EventStrategyBean}
     */
    private EventStrategyBean               userStrategy        = null;

    /**
     * 普通事件处理器
     */
    private EventHandler                            normalHandler       = null;

    /**
     * 实时事件处理器
     */
    private EventHandler                            realTimeHandler     = null;
    
    /**
     * 事件处理是否触发
     */
    private boolean                         handled             = false;

    /**
     * ua模块构造函数,如果要使用Ua功能，调用 {@link #createInstance(Context, String, boolean, Uploader, UploadHandleListener, EventStrategyBean)} <br>
     * @param context
     * @param appKey
     * @param isGoOnAfterCrash
     */
    private UaManager(Context context, String appKey, final boolean isGoOnAfterCrash, Uploader uploader, UploadHandleListener uploadListener, EventStrategyBean defaultStrategy) {
        // The 301 passed to the base module is the command that UaStrategyHandler.onResponse acts
        // on.
        super(context, appKey, 1, 201, 301, uploader, new UaStrategyHandler(context), uploadListener);
        // A null default is replaced by a fresh EventStrategyBean. No other code here assigns
        // defaultStrategy, so getEffectiveStrategy has a fallback whenever no user strategy
        // applies.
        if(defaultStrategy != null) {
            this.defaultStrategy = defaultStrategy;
        } else {
            this.defaultStrategy = new EventStrategyBean();
        }
        normalHandler = new NormalEventHandler(context);
        realTimeHandler = new RealTimeEventHandler(context);
        // When delayed is true, canReport also requires setHandled to have been called before it
        // accepts any event.
        this.delayed = isGoOnAfterCrash;
    }
    // ~~~ single instance
    
    /**
     * 创建单实例
     * @param context
     * @param appKey
     * @param isGoOnAfterCrash 
     * @param uploader
     * @param uploadListener
     * @return 单实例
     */
    public synchronized static UaManager createInstance(Context context, String appKey, boolean isGoOnAfterCrash, Uploader uploader, UploadHandleListener uploadListener, EventStrategyBean defaultStrategy) {
        // Only the first call builds the instance. Later calls return the same instance and ignore
        // all their arguments. The new instance gets setActive(true) straight away.
        if(instance == null) {
            Logger.verbose("rqdp{  ua create instance}");
            instance = new UaManager(context, appKey, true, uploader, uploadListener, null);
            ((UaManager)instance).setActive(true);
        }
        return instance;
    }

    
    /**
     * 获取单实例
     * @return 单实例
     */
    public synchronized static UaManager getInstance() {
        // Returns null until createInstance has run. closeUseTimeEvent and
        // setAutoLaunchEventUsable depend on their catch blocks for that case.
        return instance;
    }
    
    /**
     * 获取上传器
     * @param context
     * @param useHttps
     * @return Uploader
     */
    public synchronized static Uploader getUploader(Context context, boolean useHttps) {
        return UploaderFactory.getUploader(context, useHttps);
    }
    
    // ~~~ close Ua 关闭事件统计
    /**
     * 关闭用户统计
     */
    public static void disableAnalytics() {
        // If the feature flag already marks analytics as disabled, only a debug line is logged.
        // Otherwise any live instance is disabled, and through setEnabled this also turns off both
        // event handlers.
        if(FeatureFlags.isAnalyticsDisabled()) {
            Logger.debug("rqdp{  Analytics function close}");
        } else if (getInstance() != null) {
            getInstance().setEnabled(false);
        }
    }

    /**
     * 关闭使用时间相关的事件<br>
     * 
     */
    public static void closeUseTimeEvent() {
        Logger.info("rqdp{  closeUseInfoEvent start}");
        // Clears the use-time flag on the strategy in effect and cancels tasks 16 and 17, which
        // onModuleStart schedules. Any failure, including a missing instance, is logged and
        // swallowed.
        try {
            UaManager ua = getInstance();
            EventStrategyBean eb = ua.getEffectiveStrategy();
            eb.setUseTimeModuleUsable(false);
            TaskManager.getInstance().cancelTask(16, true);
            TaskManager.getInstance().cancelTask(17, true);
        } catch(Exception e) {
            Logger.debug("rqdp{  closeUseInfoEvent function error}");
            Logger.error("rqdp{  closeUseInfoEvent function error:}" + e.getMessage());
        }
    }
    
    /**
     * 设置是否开启应用打开事件上报
     * @param usable
     */
    public final void setAutoLaunchEventUsable(boolean usable) {
        Logger.info("rqdp{  setAutoLaunchEventUsable start}");
        
        try {
            UaManager ua = getInstance();
            EventStrategyBean eb = ua.getEffectiveStrategy();
            
            // Each branch acts only on a change. Turning the flag off cancels task 18, the
            // AppLaunchTask, and turning it on reschedules it through startAutoLaunchTask. Passing
            // the current value does nothing.
            if(!usable && eb.isProgressChangeUsable()) {
                eb.setProgressChangeUsable(usable);
                TaskManager.getInstance().cancelTask(18, true);
            }
            if(usable && !eb.isProgressChangeUsable()) {
                eb.setProgressChangeUsable(usable);
                startAutoLaunchTask();
            }
        } catch(Exception e) {
            Logger.debug("rqdp{  setAutoLaunchEventUsable function error}");
            Logger.error("rqdp{  setAutoLaunchEventUsable function error:}" + e.getMessage());
        }
    }
    
    /**
     * 心跳事件<br>
     * 
     */
    public static boolean sendHeartbeat() {
        Logger.info("rqdp{  heartbeatEvent start}");

        // Returns false only when canReport refuses. reportUaEvent's own result is not used, so a
        // handler that rejects the event still yields true.
        if(!canReport()) {
            return false;
        }
        
        String eventCode = "rqd_heartbeat";
        reportUaEvent(eventCode, true, 0, 0, null, true);
        return true;
    }
    
    // ~~~ ip（非域名）测速
    
    /**
     * ip（非域名）测速<br>
     * IP：PORT
     * @param ipList 格式：ip:port
     */
    public final boolean testIpSpeed(List<String> ipList) {
        Logger.info("rqdp{  testSpeedIp start}");

        if(!canReport()) {
            return false;
        }
        
        // A null or empty list counts as success, and nothing is posted.
        if(ipList == null || ipList.size() <= 0) {
            Logger.warn("rqdp{  ipList == null || ipList.size() <= 0}");
            return true;
        }
        
        // The entries are copied into an array here, so the background task tests the entries
        // present at call time.
        final String[] ips = ipList.toArray(new String[0]);
        Runnable task = new Runnable() {

            @Override
            public final void run() {
                if(ips == null) {
                    return;
                }
                Logger.debug("rqdp{  start to ip test:}");
                for(int i = 0; i < ips.length; i++) {
                    Logger.debug("rqdp{  ip:}" + ips[i]);
                    long elapse = -1;
                    try {
                        String[] ipPort = ips[i].split(":");
                        
                        // An entry must split on ':' into exactly two parts. Otherwise, or when
                        // the port parse or the test throws, elapse stays -1 and the entry is
                        // still reported as a failure. Example: text with several colons splits
                        // into more than two parts.
                        if(ipPort != null && ipPort.length == 2) {
                            elapse = SpeedTester.testIp(ipPort[0], Integer.parseInt(ipPort[1]));
                        } else {
                            Logger.warn("rqdp{  ip wrong format ,not ip:port }" + ips[i]);
                        }
                    } catch(Throwable e) {
                        e.printStackTrace();
                    }
                    Logger.debug("rqdp{  elapse:}" + elapse);
                    Map<String, String> infos = new HashMap<String, String>(1);
                    infos.put("A29", ips[i]);
                    // Success means a positive elapsed time. The tested entry is sent under A29.
                    reportUaEvent("rqd_ipSpeed", elapse > 0, elapse, 0, infos, true);
                }
            }
        };
        TaskManager.getInstance().post(task);
        return true;
    }
    
    /**
     * 域名测速
     * @param domainList 格式("www.qq.com")
     */
    public final boolean testDomainSpeed(List<String> domainList) {
        if (!canReport()) {
            return false;
        } else if (domainList == null || domainList.size() <= 0) {
            Logger.warn("rqdp{  dnsList == null || dnsList.size() <= 0}");
            return true;
        }
        final String[] domains = domainList.toArray(new String[0]);
        Runnable task = new Runnable() {
            public final void run() {
                if (domains == null) {
                    return;
                }
                Logger.debug("rqdp{  start domain test:}");
                for (int i = 0; i < domains.length; i++) {
                    Logger.debug("rqdp{  dns:}" + domains[i]);
                    SpeedTester.DomainResult speed = SpeedTester.testDomain(domains[i]);

                    // A null result ends the loop, so the remaining domains are neither tested nor
                    // reported.
                    if (speed == null) {
                        break;
                    }
                    // The total is the sum of the five phase times; for example, phases of 20, 30,
                    // 5, 40 and 10 give 105. Success again means a total above zero.
                    long elapse = speed.dnsTime + speed.connectTime + speed.sendTime +
                                  speed.waitTime + speed.receiveTime;
                    Logger.debug("rqdp{  elapse:}" + elapse);
                    Map<String, String> infos = new HashMap<String, String>(1);
                    infos.put("A34", domains[i]);
                    infos.put("A35", String.valueOf(speed.dnsTime));
                    infos.put("A36", String.valueOf(speed.sendTime));
                    infos.put("A37", String.valueOf(speed.waitTime));
                    infos.put("A38", String.valueOf(speed.receiveTime));
                    infos.put("A40", String.valueOf(speed.connectTime));
                    reportUaEvent("rqd_domainSpeed", elapse > 0, elapse, 0, infos, true);
                }
            }
        };
        Logger.info("rqdp{  post the test task}");
        TaskManager.getInstance().post(task);
        return true;
    }
    
    
    
    // 1. 公共处理方式
    
    /**
     * 客户自定义事件统计
     * @param eventName 事件名
     * @param isSuccess 是否成功
     * @param elapsed 事件耗时
     * @param size 数据大小
     * @param infos 需要记录的扩展信息
     * @param isRealTime 是否实时事件
     * @return 是否加入记录队列
     */
    public static boolean reportUaEvent(String eventName, boolean isSuccess, long elapsed, long size, Map<String, String> infos,
            boolean isRealTime) {
        Logger.verbose("rqdp{  onUA} %s,%b,%d,%d,%b", eventName, isSuccess, elapsed, size, isRealTime);
        if(!canReport()) {
            return false;
        } else {
            UaManager ua = getInstance();
            EventHandler uaHandler;
            
            // Real-time events go to realTimeHandler and all others to normalHandler.
            // DataHelper.createUserEvent builds the event from the arguments, and the result of
            // the handler's addEvent is returned.
            if(isRealTime) {
                uaHandler = ua.getRealTimeHandler();
            } else {
                uaHandler = ua.getNormalHandler();
            }
            if(uaHandler != null) {
                return uaHandler.addEvent(DataHelper.createUserEvent(ua.context, eventName, isSuccess, elapsed, size, infos));
            } else {
                return false;
            }
        }
    }
    
    /**
     * 合并事件上报函数
     * @param eventName 
     * @param isSuccess
     * @param elapse
     * @param size
     * @param isRealTime
     * @param items
     * @return
     */
    protected static boolean reportMergedUserAction(String eventName, boolean isSuccess, long elapse, long size, boolean isRealTime, 
                                                      CountItem... items) {
        Logger.info("rqdp{  onMergeUserActionCommon start}");
        Logger.verbose("rqdp{  onMergeUserActionCommon }%s %b  rqdp{  elapase:}%d rqdp{  size:}%d rqdp{  isRealTime:}%b rqdp{  , items:}%d", eventName,
                isSuccess, elapse, size, isRealTime, items == null ? 0 : items.length);

        // Uses the same gate and routing as reportUaEvent, but passes the items straight to
        // addMergedEvent instead of building one event. Null items only affect the logged count,
        // which shows 0.
        if(!canReport()) {
            return false;
        } else {
            EventHandler uaHandler;
            UaManager ua = getInstance();
            
            if(isRealTime) {
                uaHandler = ua.getRealTimeHandler();
            } else {
                uaHandler = ua.getNormalHandler();
            }
            if(uaHandler != null) {
                return uaHandler.addMergedEvent(eventName, isSuccess, elapse, size, items);
            } else {
                return false;
            }
        }
    }
    
    
    /**
     * 获取上传器<br>
     * @return 上传器，未创建时返回null
     */
    public static synchronized Uploader getUploadInstance() {
        // Returns null before createInstance. It holds the same class lock as createInstance.
        return instance == null ? null : instance.getModuleUploader();
    }

    // 3.1 立即触发上传动作
    
    /**
     * 触发上传动作
     * @return
     */
    public static boolean triggerUpload() {
        // Returns false when there is no instance or canReport refuses. Otherwise it returns the
        // result of upload().
        boolean ret = false;
        
        UaManager ua = getInstance();
        if(ua == null) {
            Logger.warn("rqdp{  ua module not ready!}");
        } else if(canReport()) {
            ret = ua.upload();
        }
        return ret;
    }
    
    /**
     * Checks in this order: an instance exists, the module is enabled and, for a delayed instance,
     * setHandled has been called. After that, the day's upload plus download traffic must stay
     * below the effective strategy's daily limit.
     */
    private static boolean canReport() {
        boolean ret = true;
        
        UaManager ua = getInstance();
        if(ua == null) {
            Logger.error("rqdp{  not init ua}");
            ret = false;
        } else {
            ret = ua.isEnabled();
         
            if(ret && ua.isDelayed()) {
                ret = ua.isHandled();
            }
        }
        if(ret) {
            EventStrategyBean eb = ua.getEffectiveStrategy();
            // A null effective strategy skips the traffic check. Example: 900 uploaded plus 150
            // downloaded is 1050, which meets a limit of 1000 and refuses; 500 plus 100 passes.
            if(eb != null) {
                DailyConsume d = StatHelper.getDailyConsume(ua.context);
                if(d.uploadConsume + d.downloadConsume >= eb.getDailyConsumeLimit()) {
                    Logger.warn("rqdp{  reach daily consume limited!} %d ", eb.getDailyConsumeLimit());
                    ret = false;
                }
            }
        }
        return ret;
    }

    /**
     * 获取缺省事件策略，没有随时返回空
     * @return 缺省策略
     */
    public final synchronized EventStrategyBean getDefaultStrategy() {
        return defaultStrategy;
    }

    
    /**
     * 获取最新下发策略，没有随时返回空
     * @return 下发策略
     */
    public final synchronized EventStrategyBean getUserStrategy() {
        return userStrategy;
    }

    /**
     * 更新最新下发策略
     * @param strategyBean
     */
    public final synchronized void setUserStrategy(EventStrategyBean strategyBean) {
        // UaStrategyHandler calls this when it first builds a user strategy. From then on
        // hasStrategy returns true.
        userStrategy = strategyBean;
    }

    /**
     * 获取普通事件处理器
     * @return
     */
    private synchronized EventHandler getNormalHandler() {
        return normalHandler;
    }
    
    /**
     * 获取实时事件处理器
     * @return
     */
    private synchronized EventHandler getRealTimeHandler() {
        return realTimeHandler;
    }

    
    /**
     * Set once in the constructor; canReport reads it through isDelayed.
     */
    private final boolean delayed;
    
    /**
     * 是否延迟触发处理
     * @return
     */
    private synchronized boolean isDelayed() {
        return delayed;
    }

    /**
     * 是否已处理
     * @return
     */
    @Override
    public final synchronized boolean isHandled() {
        return handled;
    }

    /**
     * 设置已经处理
     */
    @Override
    public final synchronized void setHandled(boolean bCatch) {
        // Sets handled to true on every call, and nothing in this class resets it. After that, a
        // delayed instance passes canReport's handled check.
        handled = true;
    }
    
    @Override
    public final boolean upload() {
        // Goes ahead only when the base upload() agrees and stored records exist. A refused base
        // count gives -1, so nothing is sent. Once records exist and nothing throws, the result is
        // true; a thrown error is logged and gives false.
        if(super.upload()) {
            int recordsCount = getRecordCount() >= 0 ? DataHelper.countRecords(context) : -1;
            if(recordsCount > 0) {
                try {
                    Uploader uploader = getModuleUploader();
                    if(uploader != null) {
                        uploader.upload(UaUploadData.create(context));
                    }
                    return true;
                } catch(Throwable e) {
                    Logger.warn("rqdp{  up common error }%s", e.toString());
                    e.printStackTrace();
                }
            }
        }
        return false;
    }
    
    
    @Override
    public final int getRecordCount() {
        // A negative base count comes back as -1. Otherwise the count comes from
        // DataHelper.countRecords for this context, not from the base class.
        return super.getRecordCount() >= 0 ? DataHelper.countRecords(context) : -1;
    }
    
    @Override
    public final boolean hasStrategy() {
        // True once setUserStrategy has stored a strategy.
        return getUserStrategy() != null;
    }
    
    @Override
    public final void cleanData() {
        // After the base cleanup, deletes records of types 3, 4, 5 and 9 across the full range
        // from -1 to Long.MAX_VALUE. It then deletes the stored strategy for this module's
        // strategyType.
        super.cleanData();
        Logger.info("rqdp{  RecordDAO.deleteRecords() start}");
        Logger.verbose("rqdp{  ua first clean }%d",
                RecordDAO.deleteRecords(context, new int[]{3, 4, 5, 9}, -1L, Long.MAX_VALUE, -1, -1));
        Logger.verbose("rqdp{  ua remove strategy }%d", DataHelper.deleteStrategy(context, strategyType));
    }
    
    
    public final EventStrategyBean getEffectiveStrategy() {
        // The user strategy is used only when the common strategy enables it and one has arrived;
        // otherwise the default is used. Any exception gives null. canReport skips its check on
        // null, and the other callers catch the resulting exception.
        EventStrategyBean eb = null;
        try {
            if(StrategyManager.getInstance(context).getCommonStrategy().isUserStrategyEnabled()) {
                eb = getUserStrategy();
            }
            if(eb == null) {
                eb = getDefaultStrategy();
            }
        } catch (Throwable e) {
            e.printStackTrace();
            eb = null;
        }
        return eb;
    }

    @Override
    public final synchronized void setEnabled(boolean enable) {
        // Does nothing when the flag is unchanged. Otherwise it changes the base flag and both
        // handlers' usable flags together, so they stay in step.
        if (enable == isEnabled()) {
            return;
        }
        
        super.setEnabled(enable);
        EventHandler uaHandler = getNormalHandler();
        if (uaHandler != null) {
            uaHandler.setUsable(enable);
        }
        uaHandler = getRealTimeHandler();
        if (uaHandler != null) {
            uaHandler.setUsable(enable);
        }
    }
    
    @Override
    public final void onModuleStart() {
        super.onModuleStart();
        // Stops without scheduling or reporting anything at stage 2 or above, or while the module
        // is not ready.
        if(getStage() >= 2) {
            return;
        }
        if(!isReady()) {
            return;
        }
        
        String sigKey = "sig_" + this.appKey;
        // Only the holder of the per-appKey lock schedules tasks and reports the launch and model
        // events. A caller that fails tryLock returns here.
        boolean getLock = ProcessLock.getInstance(context).tryLock(sigKey);
        if(!getLock) {
            return;
        }
        Logger.verbose("rqdp{  get lock %s do singleton!}", sigKey);
        
        // Both periods stay -1 unless the use-time module is on. Tasks 16 and 17 start only when
        // both periods are positive, each multiplied by 60000; for example, 5 becomes 300000 for
        // both the first delay and the repeat.
        int queryPeriod = -1;
        int uploadPeriod = -1;
        try {
            UaManager ua = getInstance();
            EventStrategyBean eb = ua.getEffectiveStrategy();
            if (eb.isUseTimeModuleUsable()) {
                queryPeriod = eb.getRunInfoQueryPeriod();
                uploadPeriod = eb.getUseTimeUploadPeriod();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        if (queryPeriod > 0 && uploadPeriod > 0) {
            TaskManager.getInstance()
                    .schedule(16, new RunInfoTask(context, queryPeriod),
                            queryPeriod * 60 * 1000, queryPeriod * 60 * 1000);
            TaskManager.getInstance().schedule(17, new UseTimeUploadTask(context),
                    uploadPeriod * 60 * 1000, uploadPeriod * 60 * 1000);
        }
        
        // 上报首次启动事件
        DeviceInfo deviceInfo = DeviceInfo.getInstance(context);
        // Without DeviceInfo, neither the launch event nor task 18 starts, but the model check
        // below still runs.
        if(deviceInfo == null) {
            Logger.warn("rqdp{  DeviceInfo == null?,return}");
        } else {
            Map<String, String> infos = new HashMap<String, String>();
            String uuid = DeviceInfo.getUuid(context);
            infos.put("A33", uuid);
            // A63 is Y here, while AppLaunchTask sends the same event name with N. A21 and A45 are
            // set to Y or N from CommonUtils.isA21 and StrategyManager.isA45.
            infos.put("A63", "Y");
            if(CommonUtils.isA21(context)) {
                infos.put("A21", "Y");
            } else {
                infos.put("A21", "N");
            }
            if(StrategyManager.getInstance(context).isA45()) {
                infos.put("A45", "Y");
            } else {
                infos.put("A45", "N");
            }
            
            try {
                String ss = CommonUtils.getPreference(context, "SVR_STRATEG_META", "false");
                // While SVR_STRATEG_META is "false", STAT_META goes up by one per start, but only
                // once it is 0 or above; the default -1 is left as it is. Otherwise a positive
                // count is sent as statCnt1 and reset to 0, so 3 is sent and then becomes 0. A
                // non-numeric count throws, and the catch swallows it.
                if(ss.equals("false")) {
                    Logger.info("rqdp{ server strategy not effective}");
                    String sCntStr = CommonUtils.getPreference(context, "STAT_META", "-1");
                    int sCnt = Integer.valueOf(sCntStr);
                    if(sCnt >= 0) {
                        sCnt += 1;
                        CommonUtils.setPreference(context, "STAT_META", "" + sCnt);
                    }
                    Logger.debug("rqdp{  STAT_META }" + sCnt);
                } else {
                    String sCntStr = CommonUtils.getPreference(context, "STAT_META", "-1");
                    int sCnt = Integer.valueOf(sCntStr);
                    if(sCnt > 0) {
                        infos.put("statCnt1", String.valueOf(sCnt));
                        CommonUtils.setPreference(context, "STAT_META", "0");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
           

            // The launch event is real-time. startAutoLaunchTask then schedules task 18 if the
            // strategy allows it.
            reportUaEvent("rqd_applaunched", true, 0, 0, infos, true);
            startAutoLaunchTask();
        }
        
        // 设备信息事件
        String model;
        try {
            // The model event goes out at most once per version. A stored rqd_model equal to
            // VersionProvider.getVersion() ends the method here, and so does a failed read.
            model = CommonUtils.getPreference(context, "rqd_model", "");
            if(VersionProvider.getVersion().equals(model)) {
                return;
            }
        } catch (Exception e){
            Logger.warn("rqdp{  save modelEvent upload flag failed! }");
            return;
        }
        
        // Posted with a delay of 50000. The version is saved right after posting, not after the
        // event is sent, so a task that later stops early is not run again for this version.
        ModelEventTask task = new ModelEventTask(this);
        TaskManager.getInstance().postDelayed(task, 50 * 1000);

        // 保存上传标志位
        try {
            model = VersionProvider.getVersion();
            CommonUtils.setPreference(context, "rqd_model", model);
        } catch (Exception e) {
            Logger.warn("rqdp{  save modelEvent upload flag failed! }");
            e.printStackTrace();
        }
    }

    private void startAutoLaunchTask() {
        try {
            UaManager ua = getInstance();
            EventStrategyBean eb = ua.getEffectiveStrategy();
            // Schedules AppLaunchTask as task 18 with period × 1000 as both the first delay and
            // the repeat, so 30 becomes 30000. AppLaunchTask itself does nothing when the period
            // is 0 or less.
            if(eb.isProgressChangeUsable()) {
                int period = eb.getProgressChangePeriod();
                TaskManager.getInstance().schedule(18, new AppLaunchTask(context, period), period *1000, period * 1000);
            }
        } catch (Exception e) {
            Logger.warn("rqdp{  startAutoLaunchEvent failed! }");
            Logger.debug("rqdp{  startAutoLaunchEvent failed! }" + e.getMessage());
        }
    }

}
