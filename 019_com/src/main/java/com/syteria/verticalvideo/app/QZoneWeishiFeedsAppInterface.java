/*
 * Sets up the vertical video feed environment when the plugin runtime is created, then ends the
 * video process when system-wide broadcasts ask it to. onCreate initialises the layer, image,
 * login and feed environments and requires a non-null feed context before building the runtime. It
 * then routes EventCenter work to a thread pool and registers a broadcast receiver on a background
 * handler thread. The receiver handles account change, logout, a package-specific exit action and
 * a signed process-exit action. Every accepted case calls exit, which kills the named process
 * after a delay.
 */
package com.syteria.verticalvideo.app;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.format.Time;

import com.syteria.app.ImageEnvImpl;
import com.syteria.app.ImageLogger;
import com.syteria.common.account.LoginData;
import com.syteria.common.event.EventCenter;
import com.syteria.common.event.IThreadPool;
import com.syteria.commoncode.module.verticalvideo.baseUI.FeedVideoResourcesImpl;
import com.syteria.commoncode.module.verticalvideo.baseUI.VideoPlayerResources;
import com.syteria.commoncode.module.verticalvideolayer.QzoneVerticalVideoInterface;
import com.tencent.component.network.utils.thread.PriorityThreadPool;
import com.tencent.component.network.utils.thread.ThreadPool;
import com.tencent.mobileqq.pluginsdk.PluginRuntime;
import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.qphone.base.util.MD5;

import cooperation.qzone.thread.QzoneHandlerThreadFactory;
import com.syteria.component.util.QZLog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class QZoneWeishiFeedsAppInterface extends PluginRuntime {

    /**
     * Delegates to the layer interface, so the runtime reports the same module id as the feed
     * module.
     */
    public String getModuleId() {
        return QzoneVerticalVideoInterface.getModuleId();
    }

    private static final String TAG = "QZoneWeishiFeedsAppInterface";

    private static final String ACTION_EXIT = "mqq.intent.action.EXIT";
    private static final String ACTION_LOGOUT = "mqq.intent.action.LOGOUT";
    private static final String ACTION_ACCOUNT_CHANGED = "mqq.intent.action.ACCOUNT_CHANGED";
    /**
     * This string also starts the text hashed by getLocalVerify, so changing it changes every
     * expected verify value.
     */
    private static final String ACTION_PROCESS_EXIT = "com.tencent.process.exit";
    /**
     * Compared as a suffix of the K_EXCEP extra; a broadcast naming this process there is ignored.
     */
    private static final String VERTICAL_VIDEO_PROCESS = "com.tencent.mobileqq:fenvotec";
    /**
     * Equals the default read for a missing exit_type extra, so a process-exit broadcast without
     * that extra is treated as an app exit.
     */
    private static final int EXIT_TYPE_EXIT_APP = 0;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        QZLog.i(TAG, 1, "QZoneWeishiFeedsAppInterface onCreate");
        VerticalVideoLayerEnv.init(this, getApplication());
        long start = System.currentTimeMillis();
        QZLog.d(TAG, 1, "onCreate: start=" + start);

        ImageEnvImpl.init(getApplication(), new ImageEnvImpl(), new ImageLogger());
        LoginData.getInstance().setApp(this);
        QzoneVerticalVideoInterface.initFeedEnv(BaseApplication.getContext(), getApplication());

        Context ctx = QzoneVerticalVideoInterface.getContext();
        // A null context aborts creation with a RuntimeException instead of building the runtime
        // without one.
        if (ctx == null) {
            throw new RuntimeException("BaseApplicationImpl ctx is null");
        }
        QzoneVerticalVideoInterface.initRuntime(ctx,
                new FeedVideoResourcesImpl(), new VideoPlayerResources());

        initEventCenter();
        // Registration is posted to "Normal_HandlerThread", so it runs off onCreate's thread and
        // may complete after onCreate returns.
        QzoneHandlerThreadFactory.getHandlerThread("Normal_HandlerThread").post(new Runnable() {
            @Override
            public void run() {
                registerAccountReceiver();
            }
        });


        long end = System.currentTimeMillis();
        QZLog.d(TAG, 1, "onCreate: end=" + end + ", cost=" + (end - start));
    }

    private void initEventCenter() {
        // Adapts EventCenter's executor interface to the default priority pool; each runnable is
        // wrapped in a job whose null result nothing reads.
        IThreadPool thread = new IThreadPool() {
            @Override
            public void submit(final Runnable runnable) {
                PriorityThreadPool.getDefault().submit(new ThreadPool.Job<Object>() {
                    @Override
                    public Object run(ThreadPool.JobContext jc) {
                        runnable.run();
                        return null;
                    }
                });
            }
        };
        EventCenter.setThreadPool(thread);
    }

    private BroadcastReceiver qqExitBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                int exitType = intent.getIntExtra("exit_type", 0);
                if (QZLog.isColorLevel()) {
                    QZLog.d(TAG, 2,
                            "qqExitBroadcastReceiver, onReceive, exit type=" + exitType);
                }

                // Returns before either the process-exit check or the action checks run.
                if ((intent.getStringExtra("K_EXCEP") != null) && (intent.getStringExtra("K_EXCEP").endsWith(VERTICAL_VIDEO_PROCESS))) {
                    return;
                }
                if (intent != null) {
                    String action = intent.getAction();
                    if (QZLog.isColorLevel()) {
                        QZLog.d(TAG, 2, "qqExitBroadcastReceiver, action=" + action);
                    }

                    // Kills only when the verify hash matches the current or previous minute, this
                    // process is targeted and the exit type is 0. Otherwise the broadcast falls
                    // through to the action checks below, which do not match this action, so
                    // nothing happens.
                    if (ACTION_PROCESS_EXIT.equals(action)) {
                        ArrayList<String> nameList = intent.getExtras().getStringArrayList("procNameList");
                        String verifyValue = intent.getExtras().getString("verify");
                        if ((isLegalBroadcast(verifyValue, nameList))
                                && (isContainsProc(nameList)) && exitType == EXIT_TYPE_EXIT_APP) {
                            QZLog.e(TAG, "***exitProcexx*** receive broacast action=" + intent.getAction());
                            exit();
                            return;
                        }
                    }
                    if ((intent == null) || (intent.getAction() == null)) {
                        return;
                    }

                    // The package-specific action here must be built exactly as in
                    // registerAccountReceiver, or the two never match.
                    if ((ACTION_ACCOUNT_CHANGED.equals(intent.getAction())) || (ACTION_LOGOUT.equals(intent.getAction())) || ("mqq.intent.action.EXIT_" + getApplication().getPackageName()).equals(intent.getAction())) {
                        exit();
                    }
                }
            }
        }
    };

    private void registerAccountReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_ACCOUNT_CHANGED);
        intentFilter.addAction(ACTION_LOGOUT);
        intentFilter.addAction(ACTION_PROCESS_EXIT);
        intentFilter.addAction("mqq.intent.action.EXIT_" + getApplication().getPackageName());
        getApplication().registerReceiver(qqExitBroadcastReceiver, intentFilter);
    }

    /**
     * Every broadcast the receiver accepts ends here.
     */
    private void exit() {
        killQzoneVideoProcess();
    }

    public static void killQzoneVideoProcess() {
        try {
            // The kill runs 900 ms later on the handler thread. Exceptions while posting are
            // logged, not rethrown; failures inside the runnable are not caught by this block.
            QzoneHandlerThreadFactory.getHandlerThread("Normal_HandlerThread").postDelayed(new Runnable() {
                @Override
                public void run() {
                    String packageName = QzoneVerticalVideoInterface.getContext().getPackageName();
                    // Targets the package name plus ":fenvotec"; a package "p" gives the process
                    // name "p:fenvotec".
                    killProcess(QzoneVerticalVideoInterface.getContext(), packageName + ":fenvotec");
                }
            }, 900);
        } catch (Exception e) {
            QZLog.w(e);
        }
    }

    /**
     * Searches the processes returned by getRunningAppProcesses and kills the first exact name
     * match, returning true. It returns false for a null context or name, a null list, or no
     * match.
     */
    public static boolean killProcess(Context context, String name) {
        boolean ret = false;
        if (context != null && name != null) {
            ActivityManager actMgr = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> appList = actMgr.getRunningAppProcesses();
            if (appList != null) {
                Iterator<ActivityManager.RunningAppProcessInfo> iterator = appList.iterator();

                while (iterator.hasNext()) {
                    ActivityManager.RunningAppProcessInfo p = iterator.next();
                    if (p.processName.equals(name)) {
                        android.os.Process.killProcess(p.pid);
                        QZLog.w(TAG, "process killed " + name);
                        ret = true;
                        break;
                    }
                }
            }
        }

        return ret;
    }


    /**
     * Accepts the hash for the current minute or the previous one, so a broadcast signed just
     * before a minute boundary still passes; a null or empty value fails.
     */
    private boolean isLegalBroadcast(String verifyValue, ArrayList<String> nameList) {
        return (verifyValue != null) && (verifyValue.length() != 0) && ((verifyValue.equals(getLocalVerify(nameList, false))) || (verifyValue.equals(getLocalVerify(nameList, true))));
    }

    /**
     * Concatenates the action, year, month, day, hour and minute without padding (hour 9 and
     * minute 5 add "95"), then the list's toString or "null". It returns MD5 of the first MD5 of
     * that string followed by the string itself.
     */
    private String getLocalVerify(ArrayList<String> nameList, boolean isPreMinute) {
        Time time = new Time();
        time.setToNow();
        if (isPreMinute) {
            // Time.set(long) moves every field back 60 000 ms, so the hour, day, month or year can
            // roll over as well.
            time.set(time.toMillis(false) - 60 * 1000L);
        }
        StringBuilder strVerify = new StringBuilder();
        strVerify.append(ACTION_PROCESS_EXIT);
        // Time.month is 0-based, hence the +1.
        strVerify.append(time.year).append(time.month + 1).append(time.monthDay);
        strVerify.append(time.hour);
        strVerify.append(time.minute);
        strVerify.append(nameList == null ? "null" : nameList.toString());
        String localVerify = MD5.toMD5(strVerify.toString());
        return MD5.toMD5(localVerify + strVerify.toString());
    }

    private boolean isContainsProc(ArrayList<String> nameList) {
        // A null or empty list targets every process; otherwise this process's name must appear in
        // the list.
        return (nameList == null) || (nameList.size() == 0) || (nameList.contains(getApplication().getProcessName()));
    }
}
