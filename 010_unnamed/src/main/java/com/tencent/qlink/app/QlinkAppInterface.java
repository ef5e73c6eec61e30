/*
 * Application object for the process. It creates the logic engine, the live manager and the loyal
 * observer lazily under one lock and forwards start, background and foreground switches and
 * destruction to the observer. onCreate sets up a shared image cache, registers receivers for
 * account actions and the process-exit action, hands QlinkProxyForQQ the context and then signals
 * start. Exit broadcasts are checked by isLegalBroadcast against a double MD5 of the action, the
 * current minute and the process list. exitProcess unregisters both receivers and schedules a kill
 * task one second later.
 */
package com.tencent.qlink.app;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.format.Time;

import com.tencent.common.app.AppInterface;
import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.common.config.AppSetting;
import com.tencent.mobileqq.app.MemoryManager;
import com.tencent.mobileqq.app.ThreadManager;
import com.tencent.mobileqq.persistence.EntityManagerFactory;
import com.tencent.mobileqq.startup.director.StartupDirector;
import com.tencent.mobileqq.startup.step.Step;
import com.tencent.mobileqq.utils.TimeFormatterUtils;
import com.tencent.qlink.adapter.QlinkLoyalObs;
import com.tencent.qlink.engine.QlinkLogicEngine;
import com.tencent.qlink.core.QlinkNetworkEvents;
import com.tencent.qlink.engine.QlinkContactManager;
import com.tencent.qlink.service.QlinkProxyForQQ;
import com.tencent.qlink.util.QlinkAppUtil;
import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.qphone.base.util.MD5;
import com.tencent.qphone.base.util.QLog;

import java.util.ArrayList;

import mqq.app.Constants;
import mqq.app.Foreground;

import unnamed.AccountStateReceiver;
import unnamed.ProcessKillTask;
import unnamed.ExitBroadcastReceiver;
import unnamed.AppLruCache;

public class QlinkAppInterface extends AppInterface {

    private static final String TAG = "QlinkAppInterface";

    private static final String ACTION_PROCESS_EXIT = "com.tencent.process.exit";

    private boolean mRunningOnBackground;

    private QlinkLogicEngine mQlinkLogicEngine;
    private QlinkLiveManager mQlinkLiveManager;

    private QlinkLoyalObs mQlinkLoyalObs;

    /**
     * Guards the lazy creation in the three getters, so concurrent callers share one instance of
     * each; getNetMgr locks on this object instead.
     */
    private Object mInstanceLock = new Object();

    private String mVer = "Qlink_1.0"; // 版本号

    private BroadcastReceiver qqExitBroadcastReceiver = new ExitBroadcastReceiver(this);

    private BroadcastReceiver qqAccountReceiver = new AccountStateReceiver(this);


    /**
     * Set in the constructor, so it holds the most recently constructed instance.
     */
    public static QlinkAppInterface APP;

    public QlinkAppInterface(BaseApplicationImpl application, String processName) {
        super(application, processName);

        APP = this;

        // Runs the startup step the factory builds for id 11, with a new StartupDirector.
        initURLDrawable();
    }

    public QlinkLogicEngine getQlinkLogicEngine() {
        synchronized (mInstanceLock) {
            if (mQlinkLogicEngine == null) {
                mQlinkLogicEngine = new QlinkLogicEngine(this);
            }
            return mQlinkLogicEngine;
        }
    }

    public QlinkLiveManager getQlinkLiveManager() {
        synchronized (mInstanceLock) {
            if (mQlinkLiveManager == null) {
                mQlinkLiveManager = new QlinkLiveManager(this);
            }
            return mQlinkLiveManager;
        }
    }

    public QlinkLoyalObs getQlinkLoyalObs() {
        synchronized (mInstanceLock) {
            if (mQlinkLoyalObs == null) {
                mQlinkLoyalObs = new QlinkLoyalObs(this);
            }
            return mQlinkLoyalObs;
        }
    }


    public int getAppid() {
        return AppSetting.APP_ID;
    }


    private void initURLDrawable() {

        Step.AmStepFactory
                .createStep(11, new StartupDirector(), null).step();

    }

    private void initImageCache() {
        // The cache is static, so it is built once per process; if building it throws, it stays
        // null and a later call tries again.
        if (BaseApplicationImpl.sImageCache == null) {

            try {

                // One tenth of getMaxMemory with a floor of 2,097,152. A max of 200,000,000 gives
                // 20,000,000, while a max of 16,000,000 gives 1,600,000, which is raised to
                // 2,097,152.
                BaseApplicationImpl.sImageCacheSize = (int) (MemoryManager.getMaxMemory() / 10L);

                if (BaseApplicationImpl.sImageCacheSize <= 1024 * 1024 * 2) {
                    BaseApplicationImpl.sImageCacheSize = 1024 * 1024 * 2;
                }

                BaseApplicationImpl.sImageCache = new AppLruCache(this,
                        BaseApplicationImpl.sImageCacheSize);

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.LOG_LEVEL, "QlinkApp  onCreate Ver[" + mVer + "]");

        initImageCache();

        super.onCreate(savedInstanceState);

        TimeFormatterUtils.init();

        registerAccountReceiver();
        registerProcessExitReceiver();

        QlinkProxyForQQ.getInstance().setContext(getApp().getApplicationContext());

        // The observer is created and made ready before the start notice goes out.
        getQlinkLoyalObs().onReady();

        QlinkProxyForQQ.getInstance().notifyQlinkStart();
    }

    public String getCurrentAccountUin() {
        return super.getAccount();
    }

    // The discover and connect screens reach the phones found, their judge requests, the friends
    // among them and this account's uin through the engine's contact manager.
    public QlinkContactManager getContactManager() {
        return getQlinkLogicEngine().getContactManager();
    }

    /**
     * These five getters all return the same contact manager, and the first call creates the logic
     * engine.
     */
    public QlinkContactManager getSender() {
        return getContactManager();
    }

    public QlinkContactManager getFriendCache() {
        return getContactManager();
    }

    public QlinkContactManager getLocalProfile() {
        return getContactManager();
    }

    public QlinkContactManager getUinStore() {
        return getContactManager();
    }

    public QlinkContactManager getUinFormatter() {
        return getContactManager();
    }

    private QlinkNetworkEvents netMgr;

    /**
     * Synchronized on this object rather than mInstanceLock; only one QlinkNetworkEvents is ever
     * created per instance.
     */
    public synchronized QlinkNetworkEvents getNetMgr() {
        if (netMgr == null) {
            netMgr = new QlinkNetworkEvents(getApp());
        }
        return netMgr;
    }

    public BaseApplication getApp() {
        return app;
    }

    @Override
    protected void onRunningBackground(Bundle bundle) {
        super.onRunningBackground(bundle);

        // Read by isBackgroundRuning; it is set after the superclass has handled the switch and
        // before the observer is told.
        mRunningOnBackground = true;

        getQlinkLoyalObs().onRunningBackground();
    }

    @Override
    protected void onRunningForeground() {
        super.onRunningForeground();

        mRunningOnBackground = false;

        getQlinkLoyalObs().onRunningForeground();
    }

    public boolean isBackgroundRuning() {
        return mRunningOnBackground;
    }

    /**
     * A null account gives null. A missing or empty nickname property falls back to the account
     * string itself.
     */
    public String getAccountNickName(String account) {
        if (account == null) {
            return null;
        }
        String nickname = getApplication().getProperty(Constants.PropertiesKey.nickName.toString() + account);
        if (nickname == null || nickname.length() == 0) {
            nickname = account;
        }
        return nickname;
    }

    /**
     * 生成本地 Verify
     *
     * @param procs         进程列表
     * @param prevSignature 是否使用上1分钟生成 signature
     */
    private static String getLocalVerify(ArrayList<String> procs, boolean prevSignature) {
        // Fields are joined without separators and the month is made 1-based, so the string is the
        // action, then year, month, day, hour and minute, then procs.toString() or "null". The
        // result is MD5(MD5(s) + s). With prevSignature the clock is first moved back 60 seconds,
        // so at 9:05 the signature is built for 9:04.
        Time time = new Time();
        time.setToNow();
        if (prevSignature) {
            time.set(time.toMillis(false) - 60 * 1000L);
        }

        StringBuilder sb = new StringBuilder();
        sb.append(ACTION_PROCESS_EXIT);
        sb.append(time.year).append(time.month + 1).append(time.monthDay);
        sb.append(time.hour);
        sb.append(time.minute);
        sb.append(procs == null ? "null" : procs.toString());
        String nsig = MD5.toMD5(sb.toString());
        String sig = MD5.toMD5(nsig + sb.toString());
        return sig;
    }

    public static boolean isLegalBroadcast(String verify, ArrayList<String> procs) {
        // Rejected whenever any activity is counted as in the foreground, or when verify is null
        // or empty. Otherwise it is accepted if it matches the signature of the current minute or
        // of the previous one, which tolerates a minute boundary between sender and receiver.
        if (Foreground.sCountActivity > 0) {
            return false;
        }
        if (verify == null || verify.length() == 0) {
            return false;
        }
        if (verify.equals(getLocalVerify(procs, false))) {
            return true;
        }
        if (verify.equals(getLocalVerify(procs, true))) {
            return true;
        }
        return false;
    }

    /**
     * A null or empty list means every process, so it returns true.
     */
    public final boolean isContainsProc(ArrayList<String> procs) {
        if (procs == null || procs.size() == 0) {
            return true;
        }
        return procs.contains(getApplication().getProcessName());
    }

    /**
     * Unregister failures are only printed, so the exit still goes on. When fromQQ is true, a
     * bundle with "qlinkexit" set to true is sent first. The kill task runs 1000 ms later on the
     * sub-thread handler.
     */
    public void exitProcess(boolean fromQQ) {
        try {
            this.app.unregisterReceiver(qqAccountReceiver);
            this.app.unregisterReceiver(qqExitBroadcastReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (fromQQ) {
            Bundle select = new Bundle();
            select.putBoolean("qlinkexit", true);
            QlinkProxyForQQ.getInstance().sendBundleCommand24(select);
        }

        ThreadManager.getSubThreadHandler().postDelayed(new ProcessKillTask(this),
                1000L);

    }

    private void registerProcessExitReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_PROCESS_EXIT);
        this.app.registerReceiver(this.qqExitBroadcastReceiver, intentFilter);
    }

    private void registerAccountReceiver() {
        IntentFilter accountFilter = new IntentFilter();
        // Account actions; the exit action is made specific to this app by appending its package
        // name.
        accountFilter.addAction("mqq.intent.action.ACCOUNT_KICKED");
        accountFilter.addAction("mqq.intent.action.EXIT_" + this.app.getPackageName());
        accountFilter.addAction("mqq.intent.action.ACCOUNT_CHANGED");
        accountFilter.addAction("mqq.intent.action.ACCOUNT_EXPIRED");
        accountFilter.addAction("mqq.intent.action.LOGOUT");
        accountFilter.addAction("mqq.intent.action.LOGIN");
        this.app.registerReceiver(this.qqAccountReceiver, accountFilter);
    }

    /**
     * Returns null for any uin.
     */
    public EntityManagerFactory getEntityManagerFactory(String uinString) {
        return null;
    }


    @Override
    protected void onDestroy() {
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, for example after exitProcess already removed both. If the first call
        // throws, the second is not attempted.
        try {
            this.app.unregisterReceiver(this.qqExitBroadcastReceiver);
            this.app.unregisterReceiver(this.qqAccountReceiver);
        } catch (IllegalArgumentException ex) {
            if (QLog.isColorLevel()) {
                QLog.d(TAG, 2, "unregisterReceiver: ", ex);
            }
        }
        QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.LOG_LEVEL, "QlinkApp  onDestroy");

        // getQlinkLoyalObs creates the observer here if it was never built.
        getQlinkLoyalObs().releaseAvatarReceiver();

        super.onDestroy();
    }
}
