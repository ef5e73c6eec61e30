/*
 * Runs the plugin process side. onCreate registers a receiver for the process-exit broadcast,
 * builds the exit handler on the main looper, and asks PluginInterfaceHelper for the host
 * interface, which arrives later in onPluginInterfaceLoaded. It also allocates the shared image
 * cache if none exists yet. The remote handler, the managers and the business handlers are each
 * built lazily on first request and then reused. exitProcess2 either destroys and kills the
 * process at once or posts delayed checks with a growing delay, and the static accessors expose
 * the private token, process and scheduling checks to other classes.
 */
package com.tencent.mobileqq.troop.homework.plugin.base;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.util.MQLruCache;
import android.text.format.Time;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.app.BusinessObserver;
import com.tencent.mobileqq.app.MemoryManager;
import com.tencent.mobileqq.pluginsdk.PluginInterface;
import com.tencent.mobileqq.pluginsdk.PluginInterfaceHelper;
import com.tencent.mobileqq.pluginsdk.PluginRuntime;
import com.tencent.mobileqq.startup.step.Step;
import com.tencent.mobileqq.statistics.ReportController;
import com.tencent.mobileqq.troop.homework.plugin.ipc.TroopHomeworkRemoteHandler;
import com.tencent.mobileqq.troop.homework.plugin.protocol.BusinessHandler;
import com.tencent.mobileqq.troop.homework.plugin.protocol.TroopHomeworkHandler;
import com.tencent.mobileqq.troop.homework.plugin.protocol.TroopHomeworkManager;
import com.tencent.qphone.base.util.MD5;
import com.tencent.qphone.base.util.QLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import mqq.manager.Manager;

import unnamed.ProcessExitReceiver2;
import unnamed.AppExitHandler;

/**
 *
 * interface between plugin and host
 */
public class TroopHomeworkAppInterface extends PluginRuntime implements PluginInterfaceHelper.OnPluginInterfaceLoadedListener {

    /**
     * Indices into businessHandlers; that array has HANDLER_HOMEWORK+1 slots, so only index 0 is
     * in range.
     */
    public static final int HANDLER_HOMEWORK = 0;
    public static final int HANDLER_EXTRA = 1;

    /**
     * Indices into managers, which has MANAGER_COUNT slots (0 to 8); getManager builds a manager
     * only for MANAGER_HOMEWORK.
     */
    public static final int MANAGER_HOMEWORK = 8;
    public static final int MANAGER_COUNT = 9;
    private static final String EXIT_ACTION = "com.tencent.process.exit";
    private static final int EXIT_CHECK_WHAT = 1;
    private static final int RETRY_DELAY_STEP_MS = 1000;
    /**
     * Exit check delays grow by RETRY_DELAY_STEP_MS per attempt, up to MAX_EXIT_DELAY_MS; see
     * scheduleExitCheck.
     */
    private static final int MAX_EXIT_DELAY_MS = 64000;

    private final String logTag = this.getClass().getSimpleName();
    private PluginInterface pluginInterface;
    private TroopHomeworkRemoteHandler remoteHandler; // underlying interface for ipc with host interface
    private Handler exitHandler = null;
    /**
     * Counts scheduled exit checks; it is never reset in this class, so each later schedule waits
     * longer.
     */
    private int exitCheckTimes = 0;
    private BusinessHandler[] businessHandlers = new BusinessHandler[HANDLER_HOMEWORK+1];
    private Manager[] managers = new Manager[MANAGER_COUNT];
    private BroadcastReceiver exitReceiver = new ProcessExitReceiver2(this);
    /**
     * Vector gives synchronized add and remove; the field is public, so other code can read the
     * registered observers directly.
     */
    public List observers = new Vector();


    public static String getLogTag(TroopHomeworkAppInterface appInterface) {
        return appInterface.logTag;
    }

    public static void postExitCheck(TroopHomeworkAppInterface appInterface) {
        appInterface.scheduleExitCheck();
    }

    public static boolean checkReadyToExit(TroopHomeworkAppInterface appInterface) {
        return appInterface.isReadyToExit();
    }

    public static boolean isValidExitToken(TroopHomeworkAppInterface appInterface, String token, ArrayList allowedPids) {
        return appInterface.matchesExitToken(token, allowedPids);
    }

    public static boolean isProcessTargeted(TroopHomeworkAppInterface appInterface, ArrayList allowedPids) {
        return appInterface.isCurrentProcessAllowed(allowedPids);
    }

    /**
     * synchronized so that concurrent first calls build only one handler.
     */
    public synchronized TroopHomeworkRemoteHandler getRemoteHandler() {
        if (this.remoteHandler == null) {
            this.remoteHandler = new TroopHomeworkRemoteHandler(this, BaseApplicationImpl.getContext());
        }
        return this.remoteHandler;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        registerExitReceiver();

        exitHandler = new AppExitHandler(Looper.getMainLooper(), this);

        // fetch remote interface
        PluginInterfaceHelper.getPluginInterface(BaseApplicationImpl.getContext(), this);


        // alloc a memory cache for plugin process to cache images downloaded
        if (BaseApplicationImpl.imageCache == null) {
            // The cache size is one eighth of the maximum memory, cast to int; a maximum of 512 MB
            // gives 64 MB.
            long pluginCacheSize = MemoryManager.getMaxMemory() / 8;
            BaseApplicationImpl.imageCache = new MQLruCache((int)pluginCacheSize);
            BaseApplicationImpl.imageCacheSize = (int) pluginCacheSize;
            Step.AmStepFactory.createStep(10, BaseApplicationImpl.application, null).step();

            if (QLog.isColorLevel()) {
                QLog.d(this.logTag, 2, String.format("Image cache allocated, size: %d...", BaseApplicationImpl.imageCacheSize));
            }
        }
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
        try {
            BaseApplicationImpl.getContext().unregisterReceiver(exitReceiver);

            if (this.remoteHandler != null) {
                this.remoteHandler.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPluginInterfaceLoaded(PluginInterface pluginInterface) {
        this.pluginInterface = pluginInterface;
    }


    public PluginInterface getPluginInterface() {
        return this.pluginInterface;
    }

    public String getAccountName() {
        return this.getAccount();
    }

    private void registerExitReceiver() {

        // register receiver for process exit requests from host
        IntentFilter intentFilter = new IntentFilter();
        // The receiver is registered on the application context, and onDestroy unregisters it from
        // that same context.
        intentFilter.addAction(EXIT_ACTION);
        BaseApplicationImpl.getContext().registerReceiver(exitReceiver, intentFilter);
    }


    private boolean matchesExitToken(String token, ArrayList allowedPids) {
        // A token passes when it equals the token for the current minute or for the previous one,
        // so a token built at minute 59 still matches when it is checked at minute 0. Null or
        // empty tokens never pass.
        return token != null && token.length() != 0 && (token.equals(buildExitToken(allowedPids, false))
                || token.equals(buildExitToken(allowedPids, true)));
    }

    private boolean isCurrentProcessAllowed(ArrayList allowedPids) {
        // A null or empty list targets every process; otherwise this process's name must be in the
        // list.
        return allowedPids == null || allowedPids.size() == 0 || allowedPids.contains(getApplication().getProcessName());
    }

    /**
     * Builds the expected token from the exit action, the year, the one-based month, the day, the
     * hour and the minute, appended with no separators or padding. The list's toString or "null"
     * follows, and the result is MD5 of (MD5 of that string, followed by the string). A token
     * matches only if it was built from the same list text within the same minute.
     */
    private String buildExitToken(ArrayList allowedData, boolean isPreviousMinute) {

        Time now = new Time();
        now.setToNow();
        if (isPreviousMinute) {
            // Moving back 60 seconds also rolls the hour, day, month or year back when the minute
            // was 0.
            now.set(now.toMillis(false) - 60 * 1000L);
        }

        StringBuilder localStringBuilder = new StringBuilder();
        localStringBuilder.append(EXIT_ACTION);
        // Time.month is zero-based, hence the +1.
        localStringBuilder.append(now.year).append(now.month + 1).append(now.monthDay);
        localStringBuilder.append(now.hour);
        localStringBuilder.append(now.minute);

        if (allowedData == null) {
            localStringBuilder.append("null");
        } else {
            localStringBuilder.append(allowedData.toString());
        }

        return MD5.toMD5(MD5.toMD5(localStringBuilder.toString()) + localStringBuilder.toString());
    }


    public void exitProcess2 (boolean exitNow) {

        QLog.i(logTag, 1, "exitProcess("+exitNow+") called, readyToExit is "+ isReadyToExit());

        if (exitNow) {
            // removeMessage before destroy itself
            exitHandler.removeMessages(EXIT_CHECK_WHAT);
            // onDestroy is called directly here, and then the process kills itself by its own pid.
            this.onDestroy();
            android.os.Process.killProcess(android.os.Process.myPid());
        } else if (!exitHandler.hasMessages(EXIT_CHECK_WHAT)) {
            scheduleExitCheck();
        }
    }

    /*
     * returns true if plugin process is ready to exit
     */
    private boolean isReadyToExit () {
        // Returns true unconditionally, so the log in exitProcess2 always reports ready.
        return true;
    }

    /*
     * Post a message to plugin process main thread with a delay of (n*1000),
     * capped at 64000, n is the number of exit retries,
     */
    private void scheduleExitCheck () {
        // The first call waits 1000 ms and the fifth 5000 ms; from the 64th call on, the wait
        // stays at 64000 ms.
        ++this.exitCheckTimes;
        long delay = this.exitCheckTimes * RETRY_DELAY_STEP_MS;
        if (delay > MAX_EXIT_DELAY_MS) {
            delay = MAX_EXIT_DELAY_MS;
        }
        exitHandler.sendEmptyMessageDelayed(EXIT_CHECK_WHAT, delay);

        QLog.d(this.logTag, 1, "continue waiting to exit:check times=" + exitCheckTimes+"delay millis="+delay);
    }


    /** Reports a click of the plug-in's pages as the host reports its own. */
    public void reportClickEvent(String tag, String mainAction, String toUin, String subAction, String actionName,
            int fromType, int result, String r2, String r3, String r4, String r5) {
        ReportController.reportClickEvent(this, tag, mainAction, toUin, subAction, actionName, fromType, result, r2, r3, r4, r5);
    }

    public void addObserver(BusinessObserver observer) {
        // Checking contains before add keeps each observer in the list at most once.
        if (!this.observers.contains(observer))
            this.observers.add(observer);
    }

    public void removeObserver(BusinessObserver observer) {
        this.observers.remove(observer);
    }

    /**
     * Keeps the first manager stored at an index; later ones for the same index are ignored.
     */
    protected void addManager(int i, Manager manager)
    {
        if (this.managers[i] == null)
        {
            this.managers[i] = manager;
        }
    }

    public Manager getManager(int i) {
        // Double-checked: a read without the lock first, then a second read under the managers
        // lock before anything is built.
        Manager manager =this.managers[i];
        if(manager== null) {
            synchronized (managers) {
                manager = this.managers[i];
                if (manager != null) {
                    return manager;
                }
                // Only MANAGER_HOMEWORK builds a manager; any other in-range index returns null,
                // and an index outside 0 to 8 throws ArrayIndexOutOfBoundsException.
                switch (i)
                {
                    case MANAGER_HOMEWORK:
                        manager = new TroopHomeworkManager(this);
                        break;
                }
                // Stored under the lock, so a second caller finds this manager instead of making its own.
                if (manager != null) {
                    addManager(i, manager);
                }
            }
        }

        return manager;
    }

    public BusinessHandler getBusinessHandler(int i) {
        // Same double-checked pattern as getManager, locked on the handlers array; a null from
        // createBusinessHandler is not stored, so creation is tried again on the next call.
        BusinessHandler handler = this.businessHandlers[i];
        if (handler == null) {
            synchronized (this.businessHandlers) {
                handler = this.businessHandlers[i];
                if (handler == null) {
                    handler = this.createBusinessHandler(i);
                    if (handler != null) {
                        this.businessHandlers[i] = handler;
                    }
                }
            }
        }
        return handler;
    }

    private BusinessHandler createBusinessHandler(int i) {
        TroopHomeworkHandler handler = null;
        switch (i) {
            case HANDLER_HOMEWORK:
                handler = new TroopHomeworkHandler(this);
                break;
        }
        return handler;
    }

}
