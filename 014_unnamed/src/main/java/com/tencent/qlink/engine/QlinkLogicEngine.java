/*
 * Runs one file-transfer session at a time by holding a single QlinkLogicProcessor and handing
 * work to it on a dedicated HandlerThread. Each start method picks a processor variant (send,
 * receive from Android, receive from iOS, create access point) and stops any previous one first.
 * It then takes a keep lock and posts a runnable, and later requests such as connect, send or
 * cancel are posted to the same thread, so they run in order. Read accessors delegate to the
 * current processor. Wi-Fi and mobile-data state can be saved and later restored, and events reach
 * observers as an integer code plus an argument array.
 */
package com.tencent.qlink.engine;

import android.os.Handler;
import android.os.HandlerThread;

import com.tencent.qlink.app.QlinkAppInterface;
import com.tencent.qlink.app.QlinkLiveManager;
import com.tencent.qlink.core.QlinkCreateAPSendProcessor;
import com.tencent.qlink.core.QlinkLogicProcessor;
import com.tencent.qlink.core.QlinkNetworkMgr;
import com.tencent.qlink.core.QlinkNormalSendProcessor;
import com.tencent.qlink.core.QlinkRecvFromAndroidProcessor;
import com.tencent.qlink.core.QlinkRecvFromIosProcessor;
import com.tencent.qlink.core.QlinkWifiSupplicant;
import com.tencent.qlink.service.QlinkProxyForQQ;
import com.tencent.qlink.util.QlinkAppUtil;
import com.tencent.qphone.base.util.BaseApplication;

import cooperation.qlink.QlAndQQInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Observable;
import java.util.Set;
import java.util.Timer;

import unnamed.EngineCancelTransferRunnable;
import unnamed.EngineDestroyRunnable;
import unnamed.EngineSendFilesRunnable;
import unnamed.EngineSetTimeRunnable;
import unnamed.EngineStartRunnable;
import unnamed.EngineStopRunnable;
import unnamed.NetworkRestoreTask;
import unnamed.ProcessorStopRunnable;

/**
 * Extends java.util.Observable, so each notify method must call setChanged before notifyObservers
 * or nothing is delivered; observers run synchronously on the thread that calls the notify method.
 */
public class QlinkLogicEngine extends Observable {
	private static final String logTag = "QlinkLogicEngine";

	public static int defaultTimeoutMs = 5000;
	public static int retryLimit = 2;
	public static int retryIntervalMs = 1000;
	public static int maxCandidateCount = 10;
	public static int maxSessionCount = 20;
	/**
	 * Delay in milliseconds before the NetworkRestoreTask runs after restoreCurNetworkInfo; with
	 * the default of 5000 it fires about five seconds later.
	 */
	public static int restoreDelayMs = 5000;

	/**
	 * Static, so it is shared by every engine instance and by postTask and getEngineThread; each
	 * constructor replaces it with a handler on its own new thread. It stays null until the first
	 * engine is constructed.
	 */
	private static Handler engineHandler = null;

	private QlinkLiveManager.KeepLock keepLock = null;
	private QlinkAppInterface appInterface = null;
	private QlinkLogicProcessor logicProcessor = null;

	/**
	 * Snapshot written by storeCurNetworkInfo and read back by restoreCurNetworkInfo; the SSID is
	 * null until a store has run.
	 */
	private boolean savedWifiEnabled = false;
	private String savedWifiSsid = null;
	private boolean savedNetworkEnabled = false;
	private Timer restoreTimer = null;
	/**
	 * Set by restoreCurNetworkInfo and otherwise written only through setRestoring; while true,
	 * storeCurNetworkInfo keeps the old snapshot instead of recording the state the restore itself
	 * is changing.
	 */
	private boolean restoring = false;

	private HandlerThread engineThread = null;

	// Accessors used by the engine's runnables
	public static QlinkLogicProcessor getLogicProcessor(QlinkLogicEngine engine) {
		return engine.logicProcessor;
	}

	/**
	 * Returns the value just stored, so a caller can assign and test in one expression.
	 */
	public static boolean setRestoring(QlinkLogicEngine engine, boolean restoring) {
		engine.restoring = restoring;
		return restoring;
	}

	/**
	 * Must run before any start or request method, because those call engineHandler directly and
	 * need it non-null. Before any engine exists, postTask returns false.
	 */
	public QlinkLogicEngine(QlinkAppInterface appInterface) {
		this.appInterface = appInterface;
		engineThread = new HandlerThread("QlinEngineThread");
		engineThread.start();
		engineHandler = new Handler(engineThread.getLooper());
	}

	public QlinkAppInterface getAppInterface() {
		return appInterface;
	}

	/**
	 * Returns false both when no engine has been built yet and when Handler.post refuses the
	 * runnable, for example after the looper has quit.
	 */
	public static boolean postTask(Runnable runnable) {
		if (engineHandler != null) {
			return engineHandler.post(runnable);
		}

		return false;
	}

	/**
	 * Gives the thread behind the shared handler's looper, or null before any engine exists.
	 */
	public static Thread getEngineThread() {
		if (engineHandler != null) {
			return engineHandler.getLooper().getThread();
		}

		return null;
	}

	/**
	 * Called only after a start method has installed its new processor. Takes a fresh keep lock
	 * from the live manager, tagged with this class's simple name, then queues an
	 * EngineStopRunnable for this engine on the engine thread.
	 */
	private void acquireKeepLock() {
		keepLock = appInterface.getLiveManager().newKeepLock(getClass().getSimpleName());
		keepLock.acquire();

		engineHandler.post(new EngineStopRunnable(this));
	}

	/**
	 * An existing processor is stopped first. That queues its stop on the engine thread and
	 * releases the old keep lock, so the old stop runs before anything the new session posts.
	 */
	public void startForSend() {
		if (logicProcessor != null) {
			QlinkAppUtil.Log.w(logTag, QlinkAppUtil.Log.DEFAULT_LEVEL, "startForSend:but mQlinkLogicProcessor is not null, did not stop last?");
			stopLogic();
		}

		logicProcessor = new QlinkNormalSendProcessor(this);
		acquireKeepLock();
	}

	/**
	 * With no processor it starts a send session first, so a processor is installed before the
	 * EngineStartRunnable is queued.
	 */
	public void restartForSend() {
		if (logicProcessor == null) {
			QlinkAppUtil.Log.w(logTag, QlinkAppUtil.Log.DEFAULT_LEVEL, "restartForSend but mQlinkLogicProcessor is null");
			startForSend();
		}

		engineHandler.post(new EngineStartRunnable(this));
	}

	public void startForRecvFromAndroid() {
		if (logicProcessor != null) {
			QlinkAppUtil.Log.w(logTag, QlinkAppUtil.Log.DEFAULT_LEVEL, "startForRecvFromAndroid mQlinkLogicProcessor is not null, did not stop last?");
			stopLogic();
		}

		logicProcessor = new QlinkRecvFromAndroidProcessor(this);
		acquireKeepLock();
	}

	public void startForRecvFromIos() {
		if (logicProcessor != null) {
			QlinkAppUtil.Log.w(logTag, QlinkAppUtil.Log.DEFAULT_LEVEL, "startForRecvFromIos mQlinkLogicProcessor is not null, did not stop last?");
			stopLogic();
		}

		logicProcessor = new QlinkRecvFromIosProcessor(this);
		acquireKeepLock();
	}

	/**
	 * Unlike the other start methods, replacing an existing processor here is not logged, but it
	 * is stopped the same way.
	 */
	public void startForCreateAp() {
		if (logicProcessor != null) {
			stopLogic();
		}

		logicProcessor = new QlinkCreateAPSendProcessor(this);
		acquireKeepLock();
	}

	/**
	 * Returns false without posting when no session is active; otherwise true only means the
	 * EngineSetTimeRunnable carrying peerid was queued, not that a connection was made.
	 */
	public boolean connectPeer(long peerid) {
		if (logicProcessor == null) {
			QlinkAppUtil.Log.w(logTag, QlinkAppUtil.Log.DEFAULT_LEVEL, "connect: mQlinkLogicProcessor is null");
			return false;
		}

		return engineHandler.post(new EngineSetTimeRunnable(this, peerid));
	}

	public boolean sendFiles(QlAndQQInterface.SendFileInfos sendFileInfos) {
		if (logicProcessor == null) {
			QlinkAppUtil.Log.w(logTag, QlinkAppUtil.Log.DEFAULT_LEVEL, "sendFiles: mQlinkLogicProcessor is null");
			return false;
		}

		return engineHandler.post(new EngineSendFilesRunnable(this, sendFileInfos));
	}

	public boolean cancelFile(long fileId) {
		if (logicProcessor == null) {
			QlinkAppUtil.Log.w(logTag, QlinkAppUtil.Log.DEFAULT_LEVEL, "cancelFile: mQlinkLogicProcessor is null");
			return false;
		}

		return engineHandler.post(new EngineCancelTransferRunnable(this, fileId));
	}

	/**
	 * Cancels all transfers by queuing a single EngineDestroyRunnable; the result again reports
	 * only whether it was queued.
	 */
	public boolean cancelAllFiles() {
		if (logicProcessor == null) {
			QlinkAppUtil.Log.w(logTag, QlinkAppUtil.Log.DEFAULT_LEVEL, "cancelAllFile: mQlinkLogicProcessor is null");
			return false;
		}

		return engineHandler.post(new EngineDestroyRunnable(this));
	}

	/**
	 * The processor is copied to a local and handed to ProcessorStopRunnable before the field is
	 * cleared. The stop therefore runs later on the engine thread against the old processor, while
	 * this engine can take a new one at once. When no processor is set, nothing is posted.
	 */
	public void stopLogic() {
		if (logicProcessor != null) {
			QlinkLogicProcessor tmpProcessor = logicProcessor;
			engineHandler.post(new ProcessorStopRunnable(this, tmpProcessor));
		}

		if (keepLock != null) {
			keepLock.release();
		}

		logicProcessor = null;
	}

	/**
	 * Records whether Wi-Fi is on, the current SSID and whether mobile data is enabled, so
	 * restoreCurNetworkInfo can return the device to this state.
	 */
	public void storeCurNetworkInfo() {
		if (restoring) {
			QlinkAppUtil.Log.d(logTag, QlinkAppUtil.Log.DEFAULT_LEVEL, "storeCurNetworkInfo: mRestoring, "
					+ "so not store current network state WifiEnabled[" + savedWifiEnabled + "]"
					+ ", WifiSsid[" + savedWifiSsid + "]");
			return;
		}

		this.savedWifiEnabled = QlinkWifiSupplicant.isWifiEnabled();
		this.savedWifiSsid = QlinkWifiSupplicant.getCurrentSsid();
		this.savedNetworkEnabled = QlinkNetworkMgr.isMobileDataEnabled(BaseApplication.getContext());
		QlinkAppUtil.Log.d(logTag, QlinkAppUtil.Log.DEFAULT_LEVEL, "storeCurNetworkInfo: WifiEnabled[" + savedWifiEnabled + "]"
			+ ", WifiSsid[" + savedWifiSsid + "]");
	}

	/**
	 * Reconnects to the saved SSID if Wi-Fi was on, else turns Wi-Fi off. Mobile data is only ever
	 * switched on here: with savedWifiEnabled true and savedNetworkEnabled false, only
	 * connectToSsid is called and data is left as it is.
	 */
	public void restoreCurNetworkInfo() {
		if (savedWifiEnabled) {
			QlinkWifiSupplicant.connectToSsid(savedWifiSsid);
		} else {
			QlinkWifiSupplicant.disableWifi();
		}

		if (savedNetworkEnabled)
		{
			QlinkNetworkMgr.setMobileDataEnabled(BaseApplication.getContext(), true);
		}

		this.restoring = true;
		scheduleRestore();
		QlinkAppUtil.Log.d(logTag, QlinkAppUtil.Log.DEFAULT_LEVEL, "restoreCurNetworkInfo: WifiEnabled[" + savedWifiEnabled + "]"
			+ ", WifiSsid[" + savedWifiSsid + "]");
	}

	public boolean isSavedWifiEnabled() {
		return savedWifiEnabled;
	}

	public boolean isSavedNetworkEnabled() {
		return savedNetworkEnabled;
	}

	// Replaces any pending restore timer with a new one
	private void scheduleRestore() {
		if (restoreTimer != null) {
			// Cancelling the old Timer drops its pending task, so two quick restores yield one
			// NetworkRestoreTask, restoreDelayMs after the later call.
			restoreTimer.cancel();
		}
		restoreTimer = new Timer();
		restoreTimer.schedule(new NetworkRestoreTask(this), restoreDelayMs);
	}

	/**
	 * This and the getters below return the current processor's value, or 0 (null for strings and
	 * the list) when no session is active, so a zero may mean either case.
	 */
	public int getProcessorStatus() {
		if (logicProcessor != null) {
			return logicProcessor.getStatus();
		}

		return 0;
	}

	public String getPeerName(long apId) {
		if (logicProcessor != null) {
			return logicProcessor.getPeerName(apId);
		}

		return null;
	}

	public String getPeerInfo(long time) {
		if (logicProcessor != null) {
			return logicProcessor.getPeerInfo(time);
		}

		return null;
	}

	public List getFileList() {
		if (logicProcessor == null) {
			return null;
		}

		return logicProcessor.getFileList();
	}

	public long getTotalTransferSize() {
		if (logicProcessor == null) {
			return 0;
		}

		return logicProcessor.getTotalTransferSize();
	}

	public int getSessionStatus() {
		if (logicProcessor == null) {
			return 0;
		}

		return logicProcessor.getSessionStatus();
	}

	public long getElapsedTime() {
		if (logicProcessor == null) {
			return 0;
		}

		return logicProcessor.getElapsedTime();
	}


	public int getTransferCount() {
		if (logicProcessor == null) {
			return 0;
		}

		return logicProcessor.getTransferCount();
	}

	/**
	 * Observers receive Object[]{code, args}; for example notifyFilesAdded(s) delivers {1, {s}}.
	 */
	public void notifyFilesAdded(Set fileInfos) {
		setChanged();
		notifyObservers(new Object[]{Integer.valueOf(1),
				new Object[]{fileInfos}});
	}

	/**
	 * Same shape as notifyFilesAdded, with code 2.
	 */
	public void notifyFilesRemoved(Set fileInfos) {
		setChanged();
		notifyObservers(new Object[]{Integer.valueOf(2),
				new Object[]{fileInfos}});
	}

	/**
	 * One setChanged covers either branch since exactly one notification follows. Success sends
	 * code 3 with the peer uin; failure sends {4, {errCode}} and drops peerUin.
	 */
	public void notifyConnectResult(boolean succ, String peerUin, int errCode) {
		setChanged();
		if (succ) {
			notifyObservers(new Object[]{Integer.valueOf(3),
					new Object[]{peerUin}});
		} else {
			notifyObservers(new Object[]{Integer.valueOf(4),
					new Object[]{Integer.valueOf(errCode)}});
		}
	}

	/**
	 * Code 13, with the enabled flag boxed as a Boolean.
	 */
	public void notifyWifiStateChanged(boolean isEnabled) {
		setChanged();
		notifyObservers(new Object[]{Integer.valueOf(13),
				new Object[]{Boolean.valueOf(isEnabled)}});
	}

	/**
	 * Code 5 carries two arguments in order: the peer uin, then the boxed status.
	 */
	public void notifyPeerStatus(String peerUin, int status) {
		setChanged();
		notifyObservers(new Object[]{Integer.valueOf(5),
				new Object[]{peerUin, Integer.valueOf(status)}});
	}

	public void notifyTransferProgress(long progress) {
		setChanged();
		notifyObservers(new Object[]{Integer.valueOf(6),
				new Object[]{Long.valueOf(progress)}});
	}

	/**
	 * Codes 7, 8 and 14 send an empty argument array rather than null, so observers see
	 * args.length of zero.
	 */
	public void notifySessionStarted() {
		setChanged();
		notifyObservers(new Object[]{Integer.valueOf(7),
				new Object[]{}});
	}

	public void notifySessionStopped() {
		setChanged();
		notifyObservers(new Object[]{Integer.valueOf(8),
				new Object[]{}});
	}

	public void notifyStatusChanged(int status) {
		setChanged();
		notifyObservers(new Object[]{Integer.valueOf(9),
				new Object[]{Integer.valueOf(status)}});
	}

	public void notifyBytesTransferred(long bytes) {
		setChanged();
		notifyObservers(new Object[]{Integer.valueOf(10),
				new Object[]{Long.valueOf(bytes)}});
	}

	/**
	 * Code 11 puts the group flag first and the candidate list second.
	 */
	public void notifyCandidates(boolean isGroup, ArrayList candidates) {
		setChanged();
		notifyObservers(new Object[]{Integer.valueOf(11),
				new Object[]{Boolean.valueOf(isGroup), candidates}});
	}

	public void notifyDataReceived(long size) {
		setChanged();
		notifyObservers(new Object[]{Integer.valueOf(12),
				new Object[]{Long.valueOf(size)}});
	}

	public void notifyEngineReset() {
		setChanged();
		notifyObservers(new Object[]{Integer.valueOf(14), new Object[]{}});
	}

    /**
     * Each report helper builds a string map, turning numbers and booleans into text with
     * String.valueOf. It passes the map under a fixed event name to reportStatistic with two zero
     * arguments; here the caller's bResult is the success flag.
     */
    public static void reportPreConnectHit(String comm_uin, String dst_uin, boolean bResult, String preconnectinfo, int candidatesnum)
    {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("param_peerUin", dst_uin);
        params.put("param_preConnect", preconnectinfo);
        params.put("param_candidatesnum", String.valueOf(candidatesnum));

        QlinkProxyForQQ.getInstance().reportStatistic(comm_uin, "actFilePreConnectHit", bResult, 0, 0, params);
    }

    /**
     * bsdenable is stored under the key param_mdenabled.
     */
    public static void reportConnectWifi(String comm_uin, String dst_uin, boolean bResult, int errorcode, int timeused, boolean bsdenable, boolean wifienable)
    {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("param_peerUin", dst_uin);
        params.put("param_errcode", String.valueOf(errorcode));
        params.put("param_timeused", String.valueOf(timeused));
        params.put("param_mdenabled", String.valueOf(bsdenable));
        params.put("param_wifienabled", String.valueOf(wifienable));
        QlinkProxyForQQ.getInstance().reportStatistic(comm_uin, "actFileConnectWifi", bResult, 0, 0, params);
    }

    /**
     * Same keys as reportConnectWifi; only the event name differs.
     */
    public static void reportCreateAp(String comm_uin, String dst_uin, boolean bReslut, int errorcode, int timeused, boolean bsdenable, boolean wifienable)
    {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("param_peerUin", dst_uin);
        params.put("param_errcode", String.valueOf(errorcode));
        params.put("param_timeused", String.valueOf(timeused));
        params.put("param_mdenabled", String.valueOf(bsdenable));
        params.put("param_wifienabled", String.valueOf(wifienable));
        QlinkProxyForQQ.getInstance().reportStatistic(comm_uin, "actFileCreateAP", bReslut, 0, 0, params);
    }

    /**
     * Success is derived, not passed in: filestatus 103 reports true and any other value false,
     * and the raw status still goes in param_status.
     */
    public static void reportQlinkFileTransfer(String comm_uin, String dst_uin, int srcOS, boolean bIssend, int filestatus, String filename, long filesize)
    {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("param_peerUin", dst_uin);
        params.put("param_peer_os", String.valueOf(srcOS));
        params.put("param_issend", String.valueOf(bIssend));
        params.put("param_status", String.valueOf(filestatus));
        params.put("param_filename", filename);
        params.put("param_filesize", String.valueOf(filesize));

        boolean bSucc = false;
        if (103 == filestatus)
        {
            bSucc = true;
        }

        QlinkProxyForQQ.getInstance().reportStatistic(comm_uin, "actFileQlinkFileTransfer", bSucc, 0, 0, params);
    }

    /**
     * Success is true only for endstatus 5, 6 or 7; for example 6 reports true and 4 reports
     * false. The transferred size goes under param_transedsize.
     */
    public static void reportQlinkSession(String comm_uin, String dst_uin, boolean bIssend, int endstatus, int statusreason,
        long transededsize, int timeused, int avespeed)
    {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("param_peerUin", dst_uin);
        params.put("param_issend", String.valueOf(bIssend));
        params.put("param_endstatus", String.valueOf(endstatus));
        params.put("param_statusreason", String.valueOf(statusreason));
        params.put("param_transedsize", String.valueOf(transededsize));
        params.put("param_timeused", String.valueOf(timeused));
        params.put("param_avespeed", String.valueOf(avespeed));

        boolean bSucc = false;
        if ( (5 == endstatus) || (7 == endstatus)
            || (6 == endstatus) )
        {
            bSucc = true;
        }

        QlinkProxyForQQ.getInstance().reportStatistic(comm_uin, "actFileQlinkSession", bSucc, 0, 0, params);
    }
}
