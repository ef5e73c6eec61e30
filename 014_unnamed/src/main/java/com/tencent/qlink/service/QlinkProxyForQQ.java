/*
 * Singleton that implements Ql2QQ by turning each interface call into a numbered command and
 * publishing it through java.util.Observable. The private constructor registers a ProxyObserver,
 * so each event reaches it synchronously as Object[] {command, argument array}. The proxy also
 * holds state that helper classes reach through static accessors: the loaded PluginInterface, an
 * isStarting flag and a concurrent queue of pending events. setContext must come before
 * startQQService, which passes that context to PluginInterfaceHelper with PluginLoadedCallback as
 * the listener; startCacheCallThread starts a PendingCallDispatchThread bound to the proxy.
 */
package com.tencent.qlink.service;

import android.content.Context;
import android.os.Bundle;

import com.tencent.mobileqq.pluginsdk.PluginInterface;
import com.tencent.mobileqq.pluginsdk.PluginInterfaceHelper;
import com.tencent.qlink.app.QlinkAppInterface;
import com.tencent.qlink.util.QlinkAppUtil;

import cooperation.qlink.QlAndQQInterface;

import java.util.HashMap;
import java.util.Observable;
import java.util.concurrent.ConcurrentLinkedQueue;

import unnamed.PendingCallDispatchThread;
import unnamed.PluginLoadedCallback;
import unnamed.ProxyObserver;

public class QlinkProxyForQQ extends Observable implements QlAndQQInterface.Ql2QQ {
    private final static String TAG = "QlinkProxyForQQ";

    /**
     * Codes 11 to 19 go in the first slot of each published event and tell which interface call
     * produced it.
     */
    private static final int CMD_REPORT_PERFORMANCE = 11;
    private static final int CMD_SET_TARGET = 12;
    private static final int CMD_NOTIFY_CLOSE = 13;
    private static final int CMD_STOP = 14;
    private static final int CMD_INSERT_FILE = 15;
    private static final int CMD_LINK_STATUS = 16;
    private static final int CMD_REQUEST_USER = 17;
    private static final int CMD_QLINK_START = 18;
    private static final int CMD_BUNDLE = 19;

    private Context context;
    private static QlinkProxyForQQ sInstance;
    /**
     * Null until setPluginInterface stores one.
     */
    private PluginInterface pluginInterface = null;
    /**
     * Set to true only by startQQService; cleared only through setStarting.
     */
    private boolean isStarting = false;
    /**
     * Unbounded queue that can be used from several threads; addToPending fills it and other
     * classes reach it through getPendingEvents.
     */
    private ConcurrentLinkedQueue pendingEvents = new ConcurrentLinkedQueue();
    /**
     * Created once per proxy and reused by every startQQService call.
     */
    private PluginInterfaceHelper.OnPluginInterfaceLoadedListener pluginLoadedListener = new PluginLoadedCallback(this);

    private ProxyObserver eventObserver = new ProxyObserver(this);

    /**
     * These static accessors take the proxy explicitly, making private state and methods reachable
     * from the helper classes built around the proxy.
     */
    public static PluginInterface getPluginInterface(QlinkProxyForQQ proxy) {
        return proxy.pluginInterface;
    }

    public static PluginInterface setPluginInterface(QlinkProxyForQQ proxy, PluginInterface pluginInterface) {
        proxy.pluginInterface = pluginInterface;
        return pluginInterface;
    }

    public static ProxyObserver getEventObserver(QlinkProxyForQQ proxy) {
        return proxy.eventObserver;
    }

    public static ConcurrentLinkedQueue getPendingEvents(QlinkProxyForQQ proxy) {
        return proxy.pendingEvents;
    }

    public static void doStartQQService(QlinkProxyForQQ proxy) {
        proxy.startQQService();
    }

    public static void doAddToPending(QlinkProxyForQQ proxy, Object event) {
        proxy.addToPending(event);
    }

    public static boolean isStarting(QlinkProxyForQQ proxy) {
        return proxy.isStarting;
    }

    /**
     * Returns the stored value so the call can be used inline in an expression.
     */
    public static boolean setStarting(QlinkProxyForQQ proxy, boolean starting) {
        proxy.isStarting = starting;
        return starting;
    }

    public static void doStartCacheCallThread(QlinkProxyForQQ proxy) {
        proxy.startCacheCallThread();
    }

    /**
     * The observer is attached at construction, so it receives every event this proxy publishes.
     */
    private QlinkProxyForQQ() {
        this.addObserver(eventObserver);
    }

    /**
     * Read by startQQService; set it first or the plugin lookup gets a null context.
     */
    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Synchronized so concurrent first calls still create only one instance.
     */
    public static synchronized QlinkProxyForQQ getInstance() {
        if (sInstance == null) {
            sInstance = new QlinkProxyForQQ();
        }
        return sInstance;
    }

    @Override
    public void reportPerformanceInfo(String appName, String appVersionName, boolean bMobile,
                                      long firstRevTimeL, long latestRevTimeL, HashMap detailInfo) { 
        // The arguments are wrapped in a ReportPerformanceInfo, which is set as the data of a
        // ReportInfo and sent as the single event argument.
        QlAndQQInterface.ReportPerformanceInfo performanceInfo = new QlAndQQInterface.ReportPerformanceInfo(
                appName, appVersionName, bMobile, firstRevTimeL, latestRevTimeL, detailInfo);
        QlAndQQInterface.ReportInfo reportInfo = new QlAndQQInterface.ReportInfo();
        reportInfo.data = performanceInfo;
        notifyEvent(CMD_REPORT_PERFORMANCE, new Object[] { reportInfo });
    }

    @Override
    public void notifyMobileDataClosing() {
        // An empty array rather than null, so consumers can check its length safely.
        notifyEvent(CMD_NOTIFY_CLOSE, new Object[0]);
    }

    @Override
    public void notifyQlinkReset() {
        notifyEvent(CMD_STOP, new Object[0]);
    }

    @Override
    public void notifyStringIntEvent(String number, int useDualSIM) {
        notifyEvent(CMD_SET_TARGET, new Object[] { number, useDualSIM });
    }

    @Override
    public void insertFMFile(QlAndQQInterface.InsertFMFileInfo info) {
        // The engine is updated synchronously before the event is published; if that call throws,
        // no event goes out.
        QlinkAppInterface.sInstance.getEngine().insertFMFile(info);
        notifyEvent(CMD_INSERT_FILE, new Object[] { info });
    }

    @Override
    public void notifyLinkStatus(int status) {
        notifyEvent(CMD_LINK_STATUS, new Object[] { status });
    }

    @Override
    public void requestUserInfo(String uin) {
        QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.LOG_LEVEL, "UI_LOG: getUserInfo of " + uin);
        notifyEvent(CMD_REQUEST_USER, new Object[] { uin });
    }

    @Override
    public void notifyQlinkStart() {
        QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.LOG_LEVEL, "onQlinkStart ");
        // A single null element rather than an empty array, so reading index 0 gives null instead
        // of an index error.
        notifyEvent(CMD_QLINK_START, new Object[] {null});
    }

    @Override
    public void notifyBundleEvent(Bundle data) {
        notifyEvent(CMD_BUNDLE, new Object[] { data });
    }

    /**
     * setChanged is required because Observable.notifyObservers does nothing unless the changed
     * flag is set; the flag is cleared after notifying. Observers run on the calling thread.
     * Example: notifyLinkStatus(2) publishes {16, {2}}.
     */
    private void notifyEvent(int cmd, Object value) {
        setChanged();
        notifyObservers(new Object[] { cmd, value });
    }

    private void startQQService() { 
        QlinkAppUtil.Log.d(TAG, QlinkAppUtil.Log.LOG_LEVEL, "startQQService...");
        // Set before the asynchronous load is requested, so a start already in progress is visible
        // while the plugin loads.
        isStarting = true;
        PluginInterfaceHelper.getPluginInterface(this.context, pluginLoadedListener);
    }

    private void addToPending(Object event) {
        pendingEvents.add(event);
    }

    private void startCacheCallThread() {
        // Each call creates and starts a new thread; nothing here prevents several from running at
        // once.
        Thread thread = new PendingCallDispatchThread(this);
        thread.setName("QlinkQQCacheCallThread");
        thread.start();
    }
}
