/*
 * Drives Qlink sessions by owning one current QlinkLogicProcessor at a time and a dedicated
 * HandlerThread on which the processor's work runs as posted tasks. The start methods stop any
 * running processor, create the one for the wanted flow, take a keep lock and post a start task.
 * Connect, send and stop calls post further tasks that reach back into the engine through the
 * static accessors. The processor field is set and cleared on the caller's thread, and the status
 * getters read it there. Flow events become Observable notifications, each an Object array holding
 * an int event code and an argument array, which the lazily created contact manager observes. The
 * engine also records and restores the phone's Wi-Fi and mobile-data state around a session and
 * sends performance reports.
 */
package com.tencent.qlink.engine;

import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;

import com.tencent.qlink.app.QlinkAppInterface;
import com.tencent.qlink.app.QlinkLiveManager;
import com.tencent.qlink.core.QlinkAutoDiscoverProcessor;
import com.tencent.qlink.core.QlinkCreateAPSendProcessor;
import com.tencent.qlink.core.QlinkLogicProcessor;
import com.tencent.qlink.core.QlinkMessage;
import com.tencent.qlink.core.QlinkNetworkMgr;
import com.tencent.qlink.core.QlinkRecvFromAndroidProcessor;
import com.tencent.qlink.core.QlinkRecvFromIosProcessor;
import com.tencent.qlink.core.QlinkWifiSupplicant;
import com.tencent.qlink.core.QlinkBaseProcessor;
import com.tencent.qlink.service.QlinkProxyForQQ;
import com.tencent.qlink.util.QlinkAppUtil;
import com.tencent.qlink.util.QlinkAppUtil;
import com.tencent.qphone.base.util.BaseApplication;

import cooperation.qlink.QlAndQQInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Observable;
import java.util.Set;
import java.util.Timer;

import unnamed.ConnectTask;
import unnamed.RestoringTimerTask;
import unnamed.StoreNetworkInfoTask;
import unnamed.ProcessorTask;
import com.tencent.qlink.engine.SendFilesTask;
import unnamed.StartAutoDiscoverTask;
import unnamed.StartPairingTask;
import unnamed.StartPreScanTask;
import unnamed.StartProcessorTask;
import unnamed.CancelPreScanTask;
import unnamed.StopProcessorTask;

/**
 * Qlink逻辑流程的控制类
 */
public class QlinkLogicEngine extends Observable {

    /**
     * The handler is static, so each new engine replaces it, and postToEngine, removeFromEngine
     * and getHandler then use the thread of the most recently constructed engine.
     */
    private static Handler engineHandler;
    private Timer scanTimer;
    public static int pairTimeoutMs = 5*1000;
    public static int connectRetryCount = 2;
    public static int connectRetryIntervalMs = 1000;
    /**
     * 30/2 is integer division and gives 15; maxScanCount gets the same value.
     */
    public static int sessionCheckCount = 30/2;
    public static int checkIntervalMs = 1 * 1000;
    public static int maxScanCount = 30/2;
    public static int keepAliveIntervalMs = 2 * 1000;
    public static int keepAliveRetryCount = 2;
    public static int maxCandidateCount = 50;

    public static int scanTimeoutMs = 5 * 1000;

    /**
     * Qlink页面的层对象
     */
    private QlinkAppInterface appInterface;
    
    /**
     * 执行Qlink逻辑的Handler的Thread
     */
    private HandlerThread handlerThread;
    
    /**
     * 当前执行的流程
     */
    private QlinkLogicProcessor processor;
    private Timer keepAliveTimer;  

    private boolean wifiEnabled;
    private String wifiSsid;
    private boolean mobileDataEnabled;
    private QlinkLiveManager.KeepLock keepLock;
    /**
     * This is set by restoreCurNetworkInfo while its timer runs and cleared through setRestoring.
     * While it is true, storeCurNetworkInfo does not overwrite the recorded state.
     */
    private boolean restoring;
    /**
     * checkWifiSsid sets this, and tasks read it through isEnableWifiSuc.
     */
    private boolean ssidResolved;
    public QlinkLogicEngine(QlinkAppInterface cApp) {
        appInterface = cApp;

        //启动一个线程作为逻辑的执行线程
        handlerThread = new HandlerThread("QlinEngineThread");
        // The thread must be started before getLooper(), which returns null for a thread that was
        // never started.
        handlerThread.start();
        engineHandler = new Handler(handlerThread.getLooper());
    }
    
    public QlinkAppInterface getAppInterface(){
        return appInterface;
    }

    private QlinkContactManager contactManager;

    /** The phones found and the connect asked for, as the discover and connect screens see them. */
    public synchronized QlinkContactManager getContactManager() {
        // The manager is created once, on first use, and added as an observer so it receives every
        // notify call that follows. Synchronization keeps two threads from creating two managers.
        if (contactManager == null) {
            contactManager = new QlinkContactManager(this);
            addObserver(contactManager);
        }
        return contactManager;
    }

    public void registerListener(QlinkEngineListenser listener) {
        getContactManager().addListener(listener);
    }

    public void unregisterListener(QlinkEngineListenser listener) {
        getContactManager().removeListener(listener);
    }

    public com.tencent.qlink.data.QlinkContact getContact(String uin) {
        return getContactManager().findContact(uin);
    }

    public void stopDiscovery() {
        stop();
    }

    /** Connects to the phone of this uin; its result goes to the registered listeners. */
    public boolean connect(String uin) {
        // judgingUin is set before the numeric connect so the contact manager knows which uin the
        // result belongs to. Long.parseLong throws NumberFormatException for a non-numeric uin,
        // and by then judgingUin is already set.
        getContactManager().judgingUin = uin;
        return connect(Long.parseLong(uin));
    }

    // Accessors used by the engine's tasks in the unnamed package.
    public static QlinkLogicProcessor getProcessor(QlinkLogicEngine engine) {
        return engine.processor;
    }

    public static Timer getScanTimer(QlinkLogicEngine engine) {
        return engine.scanTimer;
    }

    public static Timer setScanTimer(QlinkLogicEngine engine, Timer timer) {
        engine.scanTimer = timer;
        return timer;
    }

    public static boolean setRestoring(QlinkLogicEngine engine, boolean restoring) {
        engine.restoring = restoring;
        return restoring;
    }

    public static boolean isWifiEnabled(QlinkLogicEngine engine) {
        return engine.wifiEnabled;
    }

    public static String getWifiSsid(QlinkLogicEngine engine) {
        return engine.wifiSsid;
    }

    public static boolean isEnableWifiSuc(QlinkLogicEngine engine) {
        return engine.ssidResolved;
    }

    public static void cancelKeepAliveFor(QlinkLogicEngine engine) {
        engine.cancelKeepAliveTimer();
    }

    public static void checkWifiSsidFor(QlinkLogicEngine engine) {
        engine.checkWifiSsid();
    }
    
    /**
     * 投递到Engine的线程执行。
     * @param r 需要在Engine线程执行的内容
     * @return true 表示任务已交给了Engine的线程。
     */
    public static boolean postToEngine(Runnable r){
    	// The result is false when no engine has been built yet, when r is null, or when
    	// Handler.post refuses the runnable because the looper is quitting.
    	boolean ret = false;
    	if(null != engineHandler){
    		if(null != r){
    			ret = engineHandler.post(r);
    		}
    	}
    	return ret;
    }

    public static void removeFromEngine(Runnable r) {
        if(null != engineHandler){
            if(null != r){
                // Only runs of r that are still queued are removed; a run already in progress
                // finishes.
                engineHandler.removeCallbacks(r);
            }
        }
    }

    public static Handler getHandler(){
    	return engineHandler;
    }
    
    private void startProcessor(int pairKey, String ssid, String apCliperKey, String extraKey){
        
        //发送通知阻止待机
        keepLock = appInterface.getQlinkLiveManager().createKeepLock(this.getClass().getSimpleName());
        // The lock is taken on the caller's thread before the start task is queued; stop and
        // stopProcessorWithId release it.
        keepLock.acquire();

        // The task runs later on the engine thread, and by then the caller has already set the
        // processor field.
        engineHandler.post(new StartProcessorTask(this, pairKey, ssid, apCliperKey, extraKey));
    }
    
    /**
     * 	开始执行从Android接收文件的流程
     * 	
     * @param deviceType 设备类型
     * @param peerUin 对端的uin
     * @param filePath 文件路径
     */
    public void startRecv(int pairKey, String ssid, String apCliperKey){
        // Any leftover processor is stopped first, so only one flow runs at a time.
        if(null != processor){
            QlinkAppUtil.Log.error("QlinkLogicEngine",QlinkAppUtil.Log.DEFAULT_LEVEL,"startForRecvFromAndroid mQlinkLogicProcessor is not null, did not stop last?");
            stop();
        }
        processor = new QlinkRecvFromAndroidProcessor(this);
        // ssid is passed twice, as both ssid and extraKey.
        startProcessor(pairKey, ssid, apCliperKey, ssid);
    }

    /**
     * 	开始执行从iOS接收文件的流程
     *
     * @param deviceType 设备类型
     * @param peerUin 对端的uin
     */
    public void startRecvForIphone(int pairKey, String ssid){
        if(null != processor){
            QlinkAppUtil.Log.error("QlinkLogicEngine",QlinkAppUtil.Log.DEFAULT_LEVEL,"startForRecvFromIos mQlinkLogicProcessor is not null, did not stop last?");
            stop();
        }
        processor = new QlinkRecvFromIosProcessor(this);
        // The iOS flow gets no cipher key, and its ssid is passed as extraKey too.
        startProcessor(pairKey, ssid, null, ssid);
    }

    public void prepareSend(int pairKey, String ssid, String apCliperKey) {
        if(null != processor) {
            stop();
        }
        processor = new QlinkCreateAPSendProcessor(this);
        // The send flow passes null as extraKey.
        startProcessor(pairKey, ssid, apCliperKey, null);
    }

    public void rePrepareSend(int pairKey, String ssid, String apCliperKey) {
        if(processor == null) {
            prepareSend(pairKey, ssid, apCliperKey);
        } else {
            // When a send is already running, only a new pairing task is posted for the same
            // processor, and apCliperKey is not passed on this branch.
            engineHandler.post(new StartPairingTask(this, pairKey, ssid));
        }
    }

    /**
     * 连接对端
     * @param peerId 对端id
     * @return 是否已投递到Engine线程
     */
    public boolean connect(long peerId){
        // Without a processor this returns false and posts nothing. Otherwise it returns
        // Handler.post's result, which means the task was queued, not that the peer connected.
        if(null == processor){
            QlinkAppUtil.Log.error("QlinkLogicEngine",QlinkAppUtil.Log.DEFAULT_LEVEL,"connect: mQlinkLogicProcessor is null");
            return false;
        }else{
            return engineHandler.post(new ConnectTask(this, peerId, null));
        }
    }

    /**
     * The peer that scanned this phone's code (urlData, the code's content) and showed on the send
     * page is connected to, as a tapped peer is; the code's pairing data is the running send's.
     */
    public boolean startRecvFromUrl(long peerUin, String urlData) {
        // urlData is not read, so this behaves exactly like connect(peerUin).
        return connect(peerUin);
    }

    public boolean sendFiles(QlAndQQInterface.SendFileInfos sendFileInfos){
        if(null == processor){
            QlinkAppUtil.Log.error("QlinkLogicEngine",QlinkAppUtil.Log.DEFAULT_LEVEL,"sendFiles: mQlinkLogicProcessor is null");
            return false;
        }else{
            return engineHandler.post(new SendFilesTask(this, sendFileInfos));
        }
    }

    public void stop(){
    	if(null != processor){
    		// The processor is captured before the field is cleared below, so the posted task
    		// still stops that processor.
    		QlinkLogicProcessor stopping = processor;
    		engineHandler.post(new StopProcessorTask(this, stopping));
    	}

        if(keepLock != null) {
            keepLock.release();
        }
        // The field is cleared at once on the caller's thread. The getters return their defaults
        // right away, and a new start can begin before the stop task has run.
        processor = null;
    }

    public void storeCurNetworkInfo(){
        // While a restore is running, recording is skipped so the state the session changed does
        // not replace the state recorded before it.
        if(restoring) {
            QlinkAppUtil.Log.debug("QlinkLogicEngine", QlinkAppUtil.Log.DEFAULT_LEVEL, "storeCurNetworkInfo: mRestoring, so not store current network state WifiEnabled[" + wifiEnabled
                    + "], WifiSsid[" + wifiSsid + "], mbMobileDataEnabled[" + mobileDataEnabled+"]");
            return;
        }

        // Mobile data is read only when isAboveApi25 is false; otherwise the field keeps its
        // previous value, which starts as false.
        if(!QlinkAppUtil.isAboveApi25()) {
            mobileDataEnabled = QlinkNetworkMgr.isMobileDataEnabled(BaseApplication.getContext());
        }
        wifiEnabled = QlinkWifiSupplicant.isWifiEnabled2();
        wifiSsid = QlinkWifiSupplicant.getConnectedSsid();
        QlinkAppUtil.Log.debug("QlinkLogicEngine", QlinkAppUtil.Log.DEFAULT_LEVEL, "storeCurNetworkInfo: WifiEnabled[" + wifiEnabled + "], WifiSsid[" + wifiSsid+"], mbMobileDataEnabled["+mobileDataEnabled+"]");
    }
    public void restoreCurNetworkInfo(){
        //恢复移动网络
        if(!QlinkAppUtil.isAboveApi25()) {
            // This only turns mobile data back on; if it was off before the session, it is left as
            // it is now.
            if (mobileDataEnabled) {
                QlinkNetworkMgr.setMobileDataEnabled(BaseApplication.getContext(), true);
            }
        }
        //恢复wifi状态
        if(!wifiEnabled){
            // Wi-Fi was off before the session, so it is turned off again.
            QlinkWifiSupplicant.disableWifi();
        }
        else
        {
            // Wi-Fi was on: it is not re-enabled here. Instead restoring is set and a
            // RestoringTimerTask is scheduled every 2 seconds.
            restoring=true;
            startKeepAliveTimer();
        }
        QlinkAppUtil.Log.debug("QlinkLogicEngine", QlinkAppUtil.Log.DEFAULT_LEVEL, "restoreCurNetworkInfo: WifiEnabled[" + wifiEnabled + "], WifiSsid[" + wifiSsid+"], mbMobileDataEnabled["+mobileDataEnabled+"]");
 }

    private void checkWifiSsid()
    {
        // This acts only while Wi-Fi was recorded as on, no SSID was recorded and nothing is
        // resolved yet. Since wifiSsid is null on this path, enableWifi receives null.
        if (wifiEnabled&&(wifiSsid == null) && (!ssidResolved))
        {
            if (QlinkAppUtil.isApi25())
            {
                // When isApi25 is true, the SSID counts as resolved without calling enableWifi.
                ssidResolved =true;
            } else
            {
                if (QlinkWifiSupplicant.enableWifi(wifiSsid)) {
                    ssidResolved = true;
                } else {
                    ssidResolved = false;
                }
            }
        }
   }

    public boolean isWifiEnabledState()
    {
        return wifiEnabled;
    }


    public boolean isMobileDataEnabled()
    {
        return mobileDataEnabled;
    }


    /**
     * 启动定时器（每2秒执行一次）
     */
    private synchronized void startKeepAliveTimer(){

        // The existing timer is cancelled first, so at most one exists. Both methods synchronize
        // on the engine, so a start and a cancel on different threads do not interleave.
        cancelKeepAliveTimer();
        keepAliveTimer = new Timer();
        // The first run comes after 2000 ms, and it then repeats every 2000 ms until cancelled.
        keepAliveTimer.schedule(new RestoringTimerTask(this), 2000L, 2000L);
    }
    /**
     * 取消定时器
     */
    private synchronized void cancelKeepAliveTimer(){

        if(null != keepAliveTimer ){
        	// A cancelled Timer cannot be scheduled again, so the field is nulled and each start
        	// creates a new Timer.
        	keepAliveTimer.cancel();
            keepAliveTimer = null;
        }
    }

    public int getProcessorStatus() {
    	return null == processor ? 0 : processor.getState();
    }
    
    public String getPeerInfo(long peerId) {
    	return null == processor ? null : processor.getPeerNick(peerId);
    }
    
    public String getPeerDetail(long peerId) {
    	return null == processor ? null : processor.getPeerHeadPath(peerId);
    }
    
    public List<QlinkMessage> getMessages() {
        return null == processor ? null : processor.getMessages();
    }
    
    public long getTotalSize() {
    	return null == processor ? 0 : processor.getMessageSeq();
    }
    
    public int getProgressPercent() {
    	return null == processor ? 0 : processor.getRecvCount();
    }

    public long getTransferredSize() {
    	return null == processor ? 0 : processor.getMessageSeq();
    }

    /** How many files of the session went through. */
    public int getSuccessCount() {
    	return null == processor ? 0 : processor.getSentCount();
    }

    /** The session's average speed, in bytes a second. */
    public long getAvgSpeed() {
    	return null == processor ? 0 : processor.getStoredCount();
    }

    /** How many files of the session are still moving. */
    public int getTransferingCount() {
    	return null == processor ? 0 : processor.getPendingCount();
    }

    public int getErrorCode() {
    	return null == processor ? 0 : processor.getLastErrCode();
    }

    /** The link to the peer ended: the processor drops the session's state. */
    public void clearSession() {
        // The processor is copied into a final local so the Runnable resets the processor that was
        // current at call time, even if the field changes before it runs.
        final QlinkLogicProcessor current = processor;
        if (null != current) {
            engineHandler.post(new Runnable() {
                public void run() {
                    current.onReset();
                }
            });
        }
    }

    /** How many files of the session are still moving. */
    public int getActiveTaskCount() {
        return getTransferingCount();
    }

    /** How many files of the session went through. */
    public int getCompletedCount() {
        return getSuccessCount();
    }

    public int getDisconnectReason() {
        return null == processor ? 0 : processor.getDisconnectReason();
    }
    
    public int getCandidateCount() {
    	return null == processor ? 0 : processor.getPendingCount();
    }
    
    public void notifyPeersAdded(Set<Long> peers) {
        // Observable.notifyObservers does nothing unless setChanged was called first. It then
        // clears the flag and calls each observer's update on the caller's thread.
        setChanged();
        
        // The payload has the shape {code, {args}}; here the code is 1 with the set of added
        // peers, and observers tell events apart by this int.
        notifyObservers(new Object[]{1, new Object[]{peers}});
    }
    
    public void notifyPeersRemoved(Set<Long> peers) {
        setChanged();
        
        notifyObservers(new Object[]{2, new Object[]{peers}});
    }
    
    public void notifyMessage(String message) {
        setChanged();
        
        notifyObservers(new Object[]{19, new Object[]{message}});
    }

    public void notifyConnectResult(boolean bOk, String msgInfo, String param, int errCode, int errParamCnt) {
        setChanged();

        if(bOk) {
            // Success sends code 3 with msgInfo and param; failure sends code 4 with errCode and
            // errParamCnt; a call never sends both.
            notifyObservers(new Object[]{3, new Object[]{msgInfo, param}});
        }else {
            notifyObservers(new Object[]{4, new Object[]{errCode, errParamCnt}});
        }
    }
    
    public void notifyWifiState(boolean isWifiEnabled) {
        setChanged();
        
        notifyObservers(new Object[]{13, new Object[]{isWifiEnabled}});
    }
    
    public void notifyStatusChanged(String peerUin, int stateCode) {
        setChanged();
        
        notifyObservers(new Object[]{5, new Object[]{peerUin, stateCode}});
    }
    
    public void notifyFileDone(long msgId) {
        setChanged();
        
        notifyObservers(new Object[]{6, new Object[]{msgId}});
    }
    
    
    public void notifyConnected() {
        setChanged();
        
        notifyObservers(new Object[]{7, new Object[]{}});
    }

    public void notifyConnected(long peerUin) {
        setChanged();

        // This overload carries the peer uin under code 16, while the no-argument notifyConnected
        // uses code 7.
        notifyObservers(new Object[]{16, new Object[]{peerUin}});
    }

    
    public void notifyDisconnected() {
        setChanged();
        
        notifyObservers(new Object[]{8, new Object[]{}});
    }

    public void notifyBundleEvent(long msgId, int event, Bundle bundle) {
        setChanged();
        
        notifyObservers(new Object[]{15, new Object[]{msgId, event, bundle}});
    }

    
    public void notifyFileInfo(long msgId, String fileInfo) {
        setChanged();
        
        notifyObservers(new Object[]{17, new Object[]{msgId, fileInfo}});
    }
    
    public void notifyFileError(long msgId, String errorMsg) {
        setChanged();
        
        notifyObservers(new Object[]{18, new Object[]{msgId, errorMsg}});
    }
    
    public void notifyProgress(int percent) {
        setChanged();
        
        notifyObservers(new Object[]{20, new Object[]{percent}});
    }
    
    public void notifyFileReceived(long msgId) {
        setChanged();
        
        notifyObservers(new Object[]{21, new Object[]{msgId}});
    }
    
    public void notifyFileStart(long msgId, String info) {
        setChanged();
        
        notifyObservers(new Object[]{22, new Object[]{msgId, info}});
    }
    
    public void notifyScanFinished() {
        setChanged();
        
        notifyObservers(new Object[]{23, new Object[]{}});
    }
    
    public void notifyErrorCode(int errorCode) {
        setChanged();
        
        notifyObservers(new Object[]{9, new Object[]{errorCode}});
    }
    
    public void notifyFileCanceled(long msgId) {
        setChanged();
        
        notifyObservers(new Object[]{10, new Object[]{msgId}});
    }    

    public void notifyMessageList(boolean bSuccess, ArrayList<QlinkMessage> msgList) {
        setChanged();
        
        notifyObservers(new Object[]{11, new Object[]{bSuccess, msgList}});
    }
    
    public void notifyFileProgress(long param) {
        setChanged();
        
        notifyObservers(new Object[]{12, new Object[]{param}});
    }
    
    public void notifyBundle(Bundle bundle) {
        setChanged();
        
        notifyObservers(new Object[]{14, new Object[]{bundle}});
    }

    public static void reportPreConnectHit (String selfUin, String peerUin, boolean isHit, String preConnectOrScan, int peerCount){
        // Values are stored as strings, so ""+peerCount turns 3 into "3". A null peerUin is kept
        // as a null value, which HashMap allows.
        HashMap<String,String> params = new HashMap<>();
        params.put("param_peerUin",peerUin);
        params.put("param_preConnect",preConnectOrScan);
        params.put("param_candidatesnum", ""+peerCount);
        QlinkProxyForQQ.getInstance().reportPerformance(selfUin, "actFilePreConnectHit", isHit, 0, 0, params);
    }

    public static void reportConnectWifi (String selfUin, String peerUin, boolean isSuccess, int errCode, int timeUsedMs, boolean isMdEnabled, boolean isWifiEnabled){
        HashMap<String,String> params = new HashMap<>();
        params.put("param_peerUin",peerUin);
        params.put("param_errcode",""+errCode);
        params.put("param_timeused",""+timeUsedMs);
        params.put("param_mdenabled",""+isMdEnabled);
        params.put("param_wifienabled",""+isWifiEnabled);
        QlinkProxyForQQ.getInstance().reportPerformance(selfUin, "actFileConnectWifi", isSuccess, 0, 0, params);
    }

    public static void reportCreateAp (String selfUin, String peerUin, boolean isSuccess, int errCode, int timeUsedMs, boolean isMdEnabled, boolean isWifiEnabled){
        HashMap<String,String> params = new HashMap<>();
        params.put("param_peerUin",peerUin);
        params.put("param_errcode",""+errCode);
        params.put("param_timeused",""+timeUsedMs);
        params.put("param_mdenabled",""+isMdEnabled);
        params.put("param_wifienabled",""+isWifiEnabled);
        QlinkProxyForQQ.getInstance().reportPerformance(selfUin, "actFileCreateAP", isSuccess, 0, 0, params);
    }

    public static void reportQlinkFileTransfer(String selfUin, String peerUin, int peerOsType, boolean isSendToPeer, int status, String fileName, long fileSize, String fileMd5){
        HashMap<String,String> params = new HashMap<>();
        params.put("param_peerUin",peerUin);
        params.put("param_peer_os",""+peerOsType);
        params.put("param_issend",""+isSendToPeer);
        params.put("param_status",""+status);
        params.put("param_filename",fileName);
        params.put("param_filesize",""+fileSize);
        params.put("param_fmd5",fileMd5);
        // Only status 103 is reported as a success; any other value, e.g. 102, reports a failure.
        boolean isSuccess = 103 == status;
        QlinkProxyForQQ.getInstance().reportPerformance(selfUin, "actFileQlinkFileTransfer", isSuccess, 0, 0, params);
    }

    public static void reportQlinkSession(String selfUin, String peerUin, boolean isSend,int endStatus, int statusReason, long transedSize, int timeUsed, int aveSpeedPerSec){
        HashMap<String,String> params = new HashMap<>();
        params.put("param_peerUin",peerUin);
        params.put("param_issend",""+isSend);
        params.put("param_endstatus",""+endStatus);
        params.put("param_statusreason",""+statusReason);
        params.put("param_transedsize",""+transedSize);
        params.put("param_timeused",""+timeUsed);
        params.put("param_avespeed",""+aveSpeedPerSec);
        // endStatus 5, 6 or 7 counts as a success, and any other value, e.g. 4, as a failure.
        boolean isSuccess = 5 == endStatus || 7 == endStatus || 6 == endStatus;
        QlinkProxyForQQ.getInstance().reportPerformance(selfUin, "actFileQlinkSession", isSuccess, 0, 0, params);
    }

    public void recordCurNetworkInfo(){
        QlinkAppUtil.Log.info("QlinkLogicEngine", QlinkAppUtil.Log.DEFAULT_LEVEL, "recordUserCurNetworkInfo");
        // The network state is read later on the engine thread by the posted task, not here.
        engineHandler.post(new StoreNetworkInfoTask(this));
    }

    public void recordProcessorNetworkInfo(){
        QlinkAppUtil.Log.info("QlinkLogicEngine", QlinkAppUtil.Log.DEFAULT_LEVEL, "recordUserCurNetworkInfo");
        QlinkLogicProcessor pro = this.processor;
        // The processor is captured at call time and may be null if no flow is running.
        engineHandler.post(new ProcessorTask(this, pro));
    }

	public void startPreScan() {
        QlinkAppUtil.Log.info("QlinkLogicEngine", QlinkAppUtil.Log.DEFAULT_LEVEL, "startPreScan");
        engineHandler.post(new StartPreScanTask(this));
	}


	public void stopPreScan() {
        QlinkAppUtil.Log.info("QlinkLogicEngine", QlinkAppUtil.Log.DEFAULT_LEVEL, "stopPreScan");
        engineHandler.post(new CancelPreScanTask(this));
	}

	/** A send to an iPhone: the phone's hotspot is looked for. */
	public void startScanAp() {
		startPreScan();
	}

	/** A send to an Android phone: this phone opens the hotspot that the peer joins. */
	public void createAp() {
		// The boolean argument is the only difference between this call and restartAp.
		appInterface.getQlinkLoyalObs().prepareSend(0, null, null, false);
	}

	/** The hotspot is opened again (after the host's file choice was cancelled). */
	public void restartAp() {
		appInterface.getQlinkLoyalObs().prepareSend(0, null, null, true);
	}

	/** A receive from an iPhone: its hotspot is looked for. */
	public void startRecvForIphone() {
		startPreScan();
	}

	/** A receive from an Android phone: the phones nearby are discovered. */
	public void startRecv() {
		startAutoDiscover();
	}

	/** A receive from the phone whose code was scanned (it holds the hotspot): the search for others stops. */
	public void prepareRecvFromPeer(long peerUin) {
		QlinkAppUtil.Log.info("QlinkLogicEngine", QlinkAppUtil.Log.DEFAULT_LEVEL, "prepareRecvFromPeer " + peerUin);
		stopPreScan();
	}

	/** A receive where this phone opens the hotspot (the scanned phone joins it): the search stops. */
	public void prepareRecvAsHost() {
		QlinkAppUtil.Log.info("QlinkLogicEngine", QlinkAppUtil.Log.DEFAULT_LEVEL, "prepareRecvAsHost");
		stopPreScan();
	}

	/** The user that asked to send is taken as the peer: the search for other senders stops. */
	public void acceptUser(long uin) {
        QlinkAppUtil.Log.info("QlinkLogicEngine", QlinkAppUtil.Log.DEFAULT_LEVEL, "acceptUser " + uin);
        stopPreScan();
	}
	public int getProcessorCode() {
		// A processor must be running; with a null processor this call and queryProcessor throw
		// NullPointerException.
		return processor.getCmdType();
	}
	
	public int queryProcessor(String peerUin) {
		return processor.getSessionCode(peerUin);
	}

    public void startAutoDiscover() {
        if(null != processor){
            QlinkAppUtil.Log.error("QlinkLogicEngine",QlinkAppUtil.Log.DEFAULT_LEVEL,"startForAutoDiscover mQlinkLogicProcessor is not null, did not stop last?");
            stop();
        }
        // Unlike startProcessor, this path takes no keep lock before posting.
        processor = new QlinkAutoDiscoverProcessor(this);
        engineHandler.post(new StartAutoDiscoverTask(this));
    }

	/**
	 * Like stop, this also releases the keep lock.
	 */
	public void stopProcessorWithId(long id){
		if(null != processor){
			QlinkLogicProcessor stopping = processor;
			engineHandler.post(new StopProcessorTask(this, stopping));
		}
		if(keepLock != null) {
			// The lock is nulled after release, so a second call finds no lock to release. The id
			// argument is not read.
			keepLock.release();
			keepLock = null;
		}
		processor = null;
	}

	public void startSendFiles(long msgid, String deleteFile) {
		 if(null == processor){
	            QlinkAppUtil.Log.error("QlinkLogicEngine",QlinkAppUtil.Log.DEFAULT_LEVEL,"startSendFiles: mQlinkLogicProcessor is null");
	        }else{
	            // ConnectTask is reused here, with msgid where connect passes peerId and
	            // deleteFile where connect passes null. Without a processor, the call only logs.
	            engineHandler.post(new ConnectTask(this, msgid, deleteFile));
	        }
	}

}
