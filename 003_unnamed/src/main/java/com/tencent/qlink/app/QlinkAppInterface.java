/*
 * Application object for the Qlink process. The constructor publishes the instance in the static
 * APP field and runs a startup step. onCreate builds the shared image cache, registers the account
 * and process-exit receivers, and starts the proxy, the loyal observer and the live manager. The
 * logic engine, live manager and observer are created lazily under one shared lock. Foreground and
 * background changes are recorded and forwarded to the observer. Process-exit broadcasts are
 * checked by recomputing a double-MD5 token that depends on the current minute and the list of
 * target processes.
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
import com.tencent.qlink.service.QlinkProxyForQQ;
import com.tencent.qlink.util.QlinkAppUtil;
import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.qphone.base.util.MD5;

import java.util.ArrayList;

import mqq.app.Constants;

import unnamed.ImageLruCache;
import unnamed.ExitProcessTask;
import unnamed.QqExitReceiver;
import unnamed.QqAccountReceiver;

public class QlinkAppInterface extends AppInterface {
    private static final String TAG = "QlinkAppInterface";
    private static final String ACTION_PROCESS_EXIT = "com.tencent.process.exit";
    /**
     * Points at the most recently constructed instance; nothing in this class clears it.
     */
    public static QlinkAppInterface APP = null;
    private String mVer = "Qlink_1.0";
    private QlinkLogicEngine mQlinkLogicEngine;
    private QlinkLiveManager mQlinkLiveManager;
    /**
     * One monitor guards all three lazy getters, so no two of them create their object at the same
     * time.
     */
    private Object mInstanceLock = new Object();
    private boolean mRunningOnBackground;
    private QlinkLoyalObs mQlinkLoyalObs;

    public QlinkAppInterface(BaseApplicationImpl application, String currentAccount) {
        super(application, currentAccount);
        APP = this;
        initURLDrawable();
    }

    /**
     * The first caller constructs the engine; every later call returns that same instance.
     */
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
        // Builds startup step 10 through the factory with a fresh director and runs it
        // synchronously during construction.
        Step.AmStepFactory.createStep(10, new StartupDirector(), null).step();
    }

    /**
     * 初始化ImageCache
     */
    private void initImageCache() {
        // The cache is a process-wide static, so it is built only once even if several app
        // interfaces are created.
        if (BaseApplicationImpl.sImageCache == null) {
            try {
                // One tenth of the memory limit, raised to at least 2 MiB. A 64 MiB limit gives
                // 6710886 bytes; a 16 MiB limit gives 1677721, which is raised to 2097152.
                int iMaxSize = (int) (MemoryManager.getMemoryLimit() / 10);

                if (iMaxSize <= 2 * 1048576) {
                    iMaxSize = 2 * 1048576;
                }
                BaseApplicationImpl.sImageCacheSize = iMaxSize;
                BaseApplicationImpl.sImageCache =
                        new ImageLruCache(this, BaseApplicationImpl.sImageCacheSize);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        QlinkAppUtil.Log.info(TAG, QlinkAppUtil.Log.LEVEL, "QlinkApp  onCreate Ver[" + mVer + "]");
        initImageCache();

        super.onCreate(savedInstanceState);
        TimeFormatterUtils.init();
        registerAccountReceiver();
        registerProcessExitReceiver();
        QlinkProxyForQQ.getInstance().init(getApp().getApplicationContext());
        getQlinkLoyalObs().init();
        getQlinkLiveManager().start();

        QlinkProxyForQQ.getInstance().onAppCreate();
    }

    public String getCurrentAccountUin() {
        return getAccount();
    }

    public BaseApplication getApp() {
        return app;
    }

    @Override
    protected void onRunningBackground() {
        super.onRunningBackground();
        mRunningOnBackground = true;
        getQlinkLoyalObs().onBackground();
    }

    @Override
    protected void onRunningForeground() {
        super.onRunningForeground();
        mRunningOnBackground = false;
        getQlinkLoyalObs().onForeground();
    }

    public boolean isBackgroundRuning() {
        return mRunningOnBackground;
    }

    /**
     * Nicknames are stored as application properties keyed by the nickName key followed by the
     * uin. A missing or empty value falls back to the uin itself, and a null uin returns null.
     */
    public String getAccountNickName(String _uin) {
        if (_uin == null) {
            return null;
        }

        String ret = getApplication().getProperty(Constants.PropertiesKey.nickName.toString() + _uin);

        if (ret == null || ret.length() == 0) {
            return _uin;
        }

        return ret;
    }

    /**
     * Builds a string from the exit action, year, month (Time.month is zero-based, hence +1), day,
     * hour, minute and the process list, with no zero padding. It then returns MD5(MD5(s) + s).
     * When backOneByte is set, the time is moved back 60 seconds first.
     */
    private static String getLocalVerify(ArrayList<String> procNames, boolean backOneByte) {
        Time t = new Time();
        t.setToNow();
        if (backOneByte) {
            t.set(t.toMillis(false) - 60 * 1000L);
        }

        StringBuilder str = new StringBuilder();
        str.append(ACTION_PROCESS_EXIT);
        str.append(t.year).append(t.month + 1).append(t.monthDay);
        str.append(t.hour);

        str.append(t.minute);

        str.append(procNames == null ? "null" : procNames.toString());

        String local = MD5.toMD5(MD5.toMD5(str.toString()) + str.toString());
        return local;
    }

    /**
     * A token is accepted if it matches either the current minute or the previous one, so a
     * broadcast created just before the minute changes still passes. A null or empty token is
     * rejected.
     */
    public static boolean isLegalBroadcast(String verify, ArrayList procNames) {
        if (verify == null || verify.length() == 0) {
            return false;
        }

        boolean ret = verify.equals(getLocalVerify(procNames, false))
                || verify.equals(getLocalVerify(procNames, true));

        return ret;
    }

    /**
     * A null or empty list means the broadcast targets every process; otherwise the current
     * process name must appear in it.
     */
    public final boolean isContainsProc(ArrayList procNames) {
        if (procNames == null || procNames.size() == 0) {
            return true;
        }

        String curProcName = getApplication().getProcessName();

        return procNames.contains(curProcName);
    }

    /**
     * The account receiver is removed first so no account event is handled during shutdown.
     * ExitProcessTask is then posted to run 900 ms later, and a failed unregister is only logged.
     */
    public void exitProcess() {
        try {
            getApp().unregisterReceiver(this.qqAccountReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }

        ThreadManager.getHandler().postDelayed(new ExitProcessTask(this), 900);
    }

    /**
     * Created at construction but registered only in onCreate; onDestroy and exitProcess
     * unregister them.
     */
    private BroadcastReceiver qqExitBroadcastReceiver = new QqExitReceiver(this);
    private BroadcastReceiver qqAccountReceiver = new QqAccountReceiver(this);

    private void registerProcessExitReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_PROCESS_EXIT);
        getApp().registerReceiver(this.qqExitBroadcastReceiver, intentFilter);
    }

    private void registerAccountReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("mqq.intent.action.ACCOUNT_KICKED");
        // This action includes the package name, so only exit requests aimed at this package are
        // delivered.
        intentFilter.addAction("mqq.intent.action.EXIT_" + getApp().getPackageName());
        intentFilter.addAction("mqq.intent.action.ACCOUNT_CHANGED");
        intentFilter.addAction("mqq.intent.action.ACCOUNT_EXPIRED");
        intentFilter.addAction("mqq.intent.action.LOGOUT");
        intentFilter.addAction("mqq.intent.action.LOGIN");

        getApp().registerReceiver(qqAccountReceiver, intentFilter);
    }

    public EntityManagerFactory getEntityManagerFactory(String str) {
        return null;
    }

    @Override
    protected void onDestroy() {
        QlinkAppUtil.Log.info(TAG, QlinkAppUtil.Log.LEVEL, "QlinkApp  onDestroy");
        try {
            // The exit receiver is removed first. If the account receiver was already dropped by
            // exitProcess, the exception from the second call cannot skip the first.
            getApp().unregisterReceiver(this.qqExitBroadcastReceiver);
            getApp().unregisterReceiver(this.qqAccountReceiver);
        } catch (IllegalArgumentException e) {
            // exitProcess already unregistered it.
        }
        getQlinkLoyalObs().onDestroy();
        super.onDestroy();
    }
}
