/*
 * Moves the host app's QQ2Ql calls and lifecycle events onto one background HandlerThread. Most
 * public entry points lazily start that thread, wrap their arguments in a task object that is
 * given this engine, post it to the thread's Handler, and log when the post is refused. The
 * Handler is kept in a static field, so the static helpers can post work or find the thread
 * without an engine reference; the thread object itself is per instance. onAppInit starts the
 * engine and registers the listener and network callback, and onAppDestroy quits the thread, after
 * which the next call builds a fresh one. Contact lookups and listener management run directly on
 * the caller's thread.
 */
package com.tencent.qlink.engine;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.tencent.qlink.app.QlinkAppInterface;
import com.tencent.qlink.core.network.QlinkNetworkMgr;
import com.tencent.qlink.data.QlinkContact;
import com.tencent.qlink.external.QlinkJniNotifier;
import com.tencent.qlink.service.QlinkProxyForQQ;
import com.tencent.qlink.util.QlinkAppUtil;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;

import cooperation.qlink.QLAndQQStructDef;
import cooperation.qlink.QlAndQQInterface;

import java.util.List;

import unnamed.NetworkEventCallback;
import unnamed.ApplyJudgeContactTask;
import unnamed.SendFileMsgTask;
import unnamed.SendFileMsgsTask;
import unnamed.RecvFileMessageTask;
import unnamed.SendMsgRecordTask;
import unnamed.CancelTransTask;
import unnamed.IsNewMsgTask;
import unnamed.DiscardSendMsgTask;
import unnamed.OnPushMsgTask;
import unnamed.OnPushNotifyListMsgTask;
import unnamed.NetChangedTask;
import unnamed.SendFileMsgRspTask;
import unnamed.HandleMsfSignalRespTask;
import unnamed.AccountLoginTask;
import unnamed.EngineStartTask;
import unnamed.ExitTask;
import unnamed.ReceiveUnrecvFileMsgsTask;
import unnamed.RefuseUnrecvFileMsgsTask;
import unnamed.SearchContactsActiveTask;
import unnamed.SearchContactsTask;
import unnamed.EngineListener;
import unnamed.QlinkEngineObservable;

/**
 * Most interface overrides return only whether their task was accepted by the worker Handler, not
 * whether the work succeeded; QQ2QlReceiveOrRefuseFileMsgs and QQ2QlExitQlinkLocalFileBrowser
 * return fixed values instead.
 */
public class QlinkEngine implements QlAndQQInterface.QQ2Ql {
    private static final String TAG = "QlinkEngine";

    private QlinkAppInterface appInterface;

    /**
     * Set and cleared together with workerThread under this engine's lock, but read without the
     * lock by postToWorker and getWorkerThread; null whenever no worker thread is running.
     */
    private static Handler workerHandler = null;
    /**
     * Null means no worker is running; startWorkerThread checks this to decide whether to build
     * one.
     */
    private HandlerThread workerThread = null;

    /**
     * Reset to false by stopEngine; nothing in this class sets it to true.
     */
    private boolean engineStarted = false;

    private final QlinkEngineObservable observable;
    /**
     * Set to true by searchContactsActive and to false by onExit, in each case before the task is
     * posted, so the task already sees the new value.
     */
    private boolean active = false;

    private QlinkJniNotifier jniNotifier = null;
    private EngineListener engineListener = null;

    /**
     * Started in the constructor, so it runs from construction onward, independently of the worker
     * thread's lifecycle.
     */
    private QlinkEngine.LiveKeeper liveKeeper = null;

    /**
     * Built during field initialisation, before the constructor body runs; it is only registered
     * with the network manager in onAppInit.
     */
    private QlinkNetworkMgr.IQlinkNetworkEventCallback networkEventCallback = new NetworkEventCallback(this);

    /**
     * Building the engine does not start the worker thread; only the live keeper is started here.
     */
    public QlinkEngine(QlinkAppInterface appInterface) {
        this.appInterface = appInterface;
        this.jniNotifier = new QlinkJniNotifier(this.appInterface);
        this.observable = new QlinkEngineObservable(this);
        this.engineListener = new EngineListener(this);
        liveKeeper = new QlinkEngine.LiveKeeper(this);
        liveKeeper.start();
    }

    public void onAppInit() {
        QlinkAppUtil.Log.d(TAG, QlinkAppUtil.Log.LOG_LEVEL, "onAppInit...");

        // The start task is queued before the listener and network callback are registered, and
        // the Handler runs posts in order, so any task the engine posts afterwards runs after
        // EngineStartTask.
        startEngine();
        addListener(this.engineListener);
        appInterface.getNetworkMgr().addCallback(this.networkEventCallback);
    }

    public void onAppDestroy() {
        QlinkAppUtil.Log.d(TAG, QlinkAppUtil.Log.LOG_LEVEL, "onAppDestory...");

        stopEngine();
        removeListener(this.engineListener);
    }

    /**
     * The network type is handed unchanged to NetChangedTask; the caller gets no result, and a
     * refused post is only logged.
     */
    public void onNetChanged(int type) {
        startWorkerThread();
        if (!startedWorkerHandler().post(new NetChangedTask(this, type))) {
            QlinkAppUtil.Log.e(TAG, QlinkAppUtil.Log.LOG_LEVEL,
                    "do onAppNoticeNetChanged failed!!!!!!!!!");
        }
    }

    public void onAccountLogin() {
        QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.LOG_LEVEL, "do onAccountLogin...");
        startWorkerThread();
        if (!startedWorkerHandler().post(new AccountLoginTask(this))) {
            QlinkAppUtil.Log.e(TAG, QlinkAppUtil.Log.LOG_LEVEL,
                    "do onAccountLoginfailed!!!!!!!!!");
        }
    }

    private void startEngine() {
        QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.LOG_LEVEL, "do engine start...");

        startWorkerThread();
        if (!startedWorkerHandler().post(new EngineStartTask(this))) {
            QlinkAppUtil.Log.e(TAG, QlinkAppUtil.Log.LOG_LEVEL, "do engine start failed!!!!!!!!!");
        }
    }

    /**
     * Runs on the caller's thread, not the worker.
     */
    private void stopEngine() {
        QlinkAppUtil.Log.d(TAG, QlinkAppUtil.Log.LOG_LEVEL, "engine stop...");

        // The engine service is stopped before the looper quits; quitting drops every queued task
        // that has not yet started.
        appInterface.getEngineService().stop();
        stopWorkerThread();
        engineStarted = false;
        // The session manager is cleared on the caller's thread after the worker has been told to
        // quit.
        appInterface.getSessionMgr().clear();
    }

    public void onExit() {
        QlinkAppUtil.Log.d(TAG, QlinkAppUtil.Log.LOG_LEVEL, "do exitNby...");
        startWorkerThread();
        // The flag is cleared synchronously, so isActive returns false even if the ExitTask post
        // is refused.
        setActive(false);
        if(!startedWorkerHandler().post(new ExitTask(this))) {
            QlinkAppUtil.Log.e(TAG, QlinkAppUtil.Log.LOG_LEVEL, "do exitNby failed");
        }
    }

    public void onEmptyEvent() {
    }

    /**
     * Synchronous pass-through to the contact manager; the string is forwarded as given.
     */
    public List getContacts(String str) {
        return appInterface.getContactMgr().getContacts(str);
    }

    public List getAllContacts() {
        return appInterface.getContactMgr().getAllContacts();
    }

    public QlinkContact getContact(String str) {
        return appInterface.getContactMgr().getContact(str);
    }

    /**
     * Listeners are held by the observable; notifyListeners reaches every listener added here and
     * not yet removed.
     */
    public void addListener(QlinkEngineListenser listenser) {
        this.observable.addObserver(listenser);
    }

    public void removeListener(QlinkEngineListenser listenser) {
        this.observable.deleteObserver(listenser);
    }

    public void clearListeners() {
        this.observable.deleteObservers();
    }

    /**
     * Forwards the event code and payload unchanged to every registered listener, on whatever
     * thread calls this.
     */
    public void notifyListeners(int arg, Object data) {
        this.observable.notifyListeners(arg, data);
    }

    /**
     * A true result only means the task was queued; the messages are handled later on the worker
     * thread.
     */
    public boolean receiveUnrecvFileMsgs(final String unionId) {
        boolean result = true;

        QlinkAppUtil.Log.d(TAG, QlinkAppUtil.Log.LOG_LEVEL,
                "do receiveUnrecvFileMsgs uin:" + unionId);
        startWorkerThread();
        result = startedWorkerHandler().post(new ReceiveUnrecvFileMsgsTask(this, unionId));
        if (!result) {
            QlinkAppUtil.Log.e(TAG, QlinkAppUtil.Log.LOG_LEVEL, "do receiveUnrecvFileMsgs failed");
        }

        return result;
    }

    public boolean refuseUnrecvFileMsgs(final String unionId) {
        boolean result = true;

        QlinkAppUtil.Log.d(TAG, QlinkAppUtil.Log.LOG_LEVEL,
                "do refuseUnrecvFileMsgs uin:" + unionId);
        startWorkerThread();
        result = startedWorkerHandler().post(new RefuseUnrecvFileMsgsTask(this, unionId));
        if (!result) {
            QlinkAppUtil.Log.e(TAG, QlinkAppUtil.Log.LOG_LEVEL, "do refuseUnrecvFileMsgs failed");
        }

        return result;
    }

    /**
     * Active is set to true before posting, and stays true even when the post is refused.
     */
    public boolean searchContactsActive() {
        boolean result = true;

        QlinkAppUtil.Log.d(TAG, QlinkAppUtil.Log.LOG_LEVEL, "do searchContactsActive.");
        startWorkerThread();
        setActive(true);
        result = startedWorkerHandler().post(new SearchContactsActiveTask(this));
        if (!result) {
            QlinkAppUtil.Log.e(TAG, QlinkAppUtil.Log.LOG_LEVEL, "do searchContactsActive failed");
        }

        return result;
    }

    public boolean searchContacts() {
        boolean result = true;

        QlinkAppUtil.Log.d(TAG, QlinkAppUtil.Log.LOG_LEVEL, "do searchContacts.");
        startWorkerThread();
        result = startedWorkerHandler().post(new SearchContactsTask(this));
        if (!result) {
            QlinkAppUtil.Log.e(TAG, QlinkAppUtil.Log.LOG_LEVEL, "do searchContacts failed");
        }

        return result;
    }

    /**
     * The unionId goes to ApplyJudgeContactTask; the result reports queuing only.
     */
    public boolean applyJudgeContact(final String unionId) {
        boolean result = true;

        QlinkAppUtil.Log.d(TAG, QlinkAppUtil.Log.LOG_LEVEL, "do applyJudgeContact");
        startWorkerThread();
        result = startedWorkerHandler().post(new ApplyJudgeContactTask(this, unionId));
        if (!result) {
            QlinkAppUtil.Log.e(TAG, QlinkAppUtil.Log.LOG_LEVEL, "do applyJudgeContact failed");
        }

        return result;
    }

    // Notifies QQ when the contact is unknown or its relation is not established.
    public boolean checkContactRelation(String unionId) {
        // An unknown contact, or one whose relation is not established, counts as an exception case.
        // In that case event 13 is sent to QQ with the unionId, and false is returned. True is
        // returned only for a known contact whose relation is established.
        QlinkContact contactinfo = appInterface.getContactMgr().getContact(unionId);
        boolean bExcep = true;
        if(null != contactinfo && contactinfo.getRelation().isEstablished()) {
            bExcep = false;
        }
        QlinkAppUtil.Log.d(TAG, QlinkAppUtil.Log.LOG_LEVEL,
                "checkContactRalateAndNfyQQ. bExcep:" + bExcep);

        if(bExcep) {
            QlinkProxyForQQ.getInstance().sendEvent(13, new Object[]{unionId});
        }

        return !bExcep;
    }

    /**
     * Accepts every pair; neither argument is examined.
     */
    public boolean isSessionValid(String unionId, String sessionId) {
        return true;
    }

    @Override
    public boolean QQ2QlSendFileMsg(final String unionId, final QLAndQQStructDef.QQ2QlSendFileInfo sendInfo) {
        boolean result = true;

        QlinkAppUtil.Log.d(TAG, QlinkAppUtil.Log.LOG_LEVEL, "do QQ2QlSendFileMsg");
        startWorkerThread();
        result = startedWorkerHandler().post(new SendFileMsgTask(this));
        if (!result) {
            QlinkAppUtil.Log.e(TAG, QlinkAppUtil.Log.LOG_LEVEL, "do QQ2QlSendFileMsgs failed");
        }

        return result;
    }

    @Override
    public boolean QQ2QlSendFileMsgs(final String unionId, final QLAndQQStructDef.QQ2QlSendFileInfos sendInfos) {
        boolean result = true;

        QlinkAppUtil.Log.d(TAG, QlinkAppUtil.Log.LOG_LEVEL, "do QQ2QlSendFileMsgs");
        startWorkerThread();
        result = startedWorkerHandler().post(new SendFileMsgsTask(this, unionId, sendInfos));
        if (!result) {
            QlinkAppUtil.Log.e(TAG, QlinkAppUtil.Log.LOG_LEVEL, "do QQ2QlSendFileMsgs failed");
        }

        return result;
    }

    @Override
    public boolean QQ2QlReceiveOrRefuseFileMsgs(String unionId, boolean bRefuse) {
        if(bRefuse) {
            refuseUnrecvFileMsgs(unionId);
        } else {
            receiveUnrecvFileMsgs(unionId);
        }
        return false;
    }

    @Override
    public boolean QQ2QlRecvFileMessage(final String unionId, final QLAndQQStructDef.QQ2QlRecvFileInfo fileInfo) {
        boolean result = true;

        QlinkAppUtil.Log.d(TAG, QlinkAppUtil.Log.LOG_LEVEL, "do QQ2QlRecvFileMessage");
        startWorkerThread();
        result = startedWorkerHandler().post(new RecvFileMessageTask(this, unionId, fileInfo));
        if (!result) {
            QlinkAppUtil.Log.e(TAG, QlinkAppUtil.Log.LOG_LEVEL, "do QQ2QlRecvFileMessage failed");
        }

        return result;
    }

    @Override
    public boolean QQ2QlExitQlinkLocalFileBrowser() {
        QlinkAppUtil.Log.d(TAG, QlinkAppUtil.Log.LOG_LEVEL, "do QQ2QlExitQlinkLocalFileBrowser");
        getLiveKeeper().exit();
        return true;
    }

    @Override
    public boolean QQ2QlSendMsgRecord(long sendId, final QLAndQQStructDef.QQ2QlMsgRecord msgRecord) {
        boolean result = true;

        QlinkAppUtil.Log.d(TAG, QlinkAppUtil.Log.LOG_LEVEL, "do QQ2QlSendMsgRecord");
        startWorkerThread();
        result = startedWorkerHandler().post(new SendMsgRecordTask(this));
        if (!result) {
            QlinkAppUtil.Log.e(TAG, QlinkAppUtil.Log.LOG_LEVEL, "do QQ2QlSendMsgRecord failed");
        }

        return result;
    }

    @Override
    public boolean QQ2QlCancelTrans(final String unionId, long sendId, final String cancelAllSend) {
        boolean result = true;

        QlinkAppUtil.Log.d(TAG, QlinkAppUtil.Log.LOG_LEVEL, "do QQ2QlCancelTrans");
        startWorkerThread();
        result = startedWorkerHandler().post(new CancelTransTask(this, unionId, sendId, cancelAllSend));
        if (!result) {
            QlinkAppUtil.Log.e(TAG, QlinkAppUtil.Log.LOG_LEVEL, "do QQ2QlCancelTrans failed");
        }

        return result;
    }

    @Override
    public boolean QQ2QlIsNewMsg(long sendId, boolean bCheckFile, final QLAndQQStructDef.QQ2QlNeedDataOfMsg data) {
        boolean result = true;

        QlinkAppUtil.Log.d(TAG, QlinkAppUtil.Log.LOG_LEVEL, "do QQ2QlIsNewMsg");
        startWorkerThread();
        result = startedWorkerHandler().post(new IsNewMsgTask(this, sendId, bCheckFile, data));
        if (!result) {
            QlinkAppUtil.Log.e(TAG, QlinkAppUtil.Log.LOG_LEVEL, "do QQ2QlCancelTrans failed");
        }

        return result;
    }

    @Override
    public boolean QQ2QlDiscardSendMsgOnWaitToolong(long sendId) {
        boolean result = true;

        QlinkAppUtil.Log.d(TAG, QlinkAppUtil.Log.LOG_LEVEL, "do QQ2QlDiscardSendMsgOnWaitToolong");
        startWorkerThread();
        result = startedWorkerHandler().post(new DiscardSendMsgTask(this, sendId));
        if (!result) {
            QlinkAppUtil.Log.e(TAG, QlinkAppUtil.Log.LOG_LEVEL, "do QQ2QlDiscardSendMsgOnWaitToolong failed");
        }

        return result;
    }

    @Override
    public boolean QQ2QlOnPushMsg(long time, int msgType, long fromuin, long touin, long subtype, byte[] data, byte[] arg) {
        boolean result = true;

        QlinkAppUtil.Log.d(TAG, QlinkAppUtil.Log.LOG_LEVEL, "do QQ2QlOnPushMsg");
        startWorkerThread();
        result = startedWorkerHandler().post(new OnPushMsgTask(this, time, msgType, fromuin, touin, subtype, data, arg));
        if (!result) {
            QlinkAppUtil.Log.e(TAG, QlinkAppUtil.Log.LOG_LEVEL, "do QQ2QlOnPushMsg failed");
        }

        return result;
    }

    @Override
    public boolean QQ2QlOnPushNotifyListMsg(byte[] data) {
        boolean result = true;

        QlinkAppUtil.Log.d(TAG, QlinkAppUtil.Log.LOG_LEVEL, "do QQ2QlOnPushNotifyListMsg");
        startWorkerThread();
        result = startedWorkerHandler().post(new OnPushNotifyListMsgTask(this, data));
        if (!result) {
            QlinkAppUtil.Log.e(TAG, QlinkAppUtil.Log.LOG_LEVEL, "do QQ2QlOnPushNotifyListMsg failed");
        }

        return result;
    }

    @Override
    public boolean QQ2QlOnSendFileMsgRsp(boolean success, int errorCode) {
        boolean result = true;

        QlinkAppUtil.Log.d(TAG, QlinkAppUtil.Log.LOG_LEVEL, "do QQ2QlOnSendFileMsgRsp");
        startWorkerThread();
        result = startedWorkerHandler().post(new SendFileMsgRspTask(this, success, errorCode));
        if (!result) {
            QlinkAppUtil.Log.e(TAG, QlinkAppUtil.Log.LOG_LEVEL, "do QQ2QlOnSendFileMsgRsp failed");
        }

        return result;
    }

    /**
     * Synchronized on the engine, so concurrent callers create at most one thread.
     * HandlerThread.getLooper blocks until the new thread has prepared its looper, so the Handler
     * is never built on a null looper.
     */
    private synchronized void startWorkerThread() {
        if (workerThread == null) {
            workerThread = new HandlerThread("QlinEngineThread");
            workerThread.start();
            workerHandler = new Handler(workerThread.getLooper());
        }
    }

    /**
     * Looper.quit discards pending messages. Clearing both fields lets the next startWorkerThread
     * build a new thread, and until then postToWorker returns false.
     */
    private synchronized void stopWorkerThread() {
        if (workerThread != null) {
            Looper threadLooper = workerThread.getLooper();
            threadLooper.quit();

            workerThread = null;
            workerHandler = null;
        }
    }

    /**
     * Starts the thread again under the same lock, so this never returns null even if
     * stopWorkerThread ran between a caller's own startWorkerThread and this call. A post can
     * still be refused if the looper quits after the Handler is returned.
     */
    private synchronized Handler startedWorkerHandler() {
        startWorkerThread();
        return workerHandler;
    }

    public boolean isActive() {
        return this.active;
    }

    /**
     * Synchronized on the same lock as the worker start and stop methods.
     */
    public synchronized void setActive(boolean active) {
        this.active = active;
    }

    public LiveKeeper getLiveKeeper() {
        return this.liveKeeper;
    }

    /**
     * The request and response are handed to HandleMsfSignalRespTask; a refused post is only
     * logged.
     */
    public void handleMsfSignalResp(ToServiceMsg req, FromServiceMsg resp) {
        QlinkAppUtil.Log.d(TAG, QlinkAppUtil.Log.LOG_LEVEL, "do handleMsfSignalResp");
        startWorkerThread();
        if(!startedWorkerHandler().post(new HandleMsfSignalRespTask(this, req, resp))) {
            QlinkAppUtil.Log.e(TAG, QlinkAppUtil.Log.LOG_LEVEL, "do handleMsfSignalResp failed");
        }
    }

    /**
     * The field is copied into a local so the null check and the post use the same Handler even if
     * stopWorkerThread clears the field concurrently. This never starts a thread and returns false
     * while none is running.
     */
    public static boolean postToWorker(Runnable runnable) {
        Handler handler = workerHandler;
        return handler != null ? handler.post(runnable) : false;
    }

    /**
     * Uses the same local-copy pattern and returns null when no worker is running; otherwise it
     * returns the thread that owns the Handler's looper.
     */
    public static Thread getWorkerThread() {
        Handler handler = workerHandler;
        return handler != null ? handler.getLooper().getThread() : null;
    }
}
