/*
 * Keeps an in-memory catalogue of installed packages as LocalApkInfo records keyed by package
 * name, and notifies weakly held ApkManager$ApkCallback listeners about it. A single instance is
 * created on the first getInstance, which also registers a broadcast receiver for package install,
 * removal and replacement and for the app's own state-change action. Package events and reloads
 * are handed to background tasks started through TemporaryThreadManager, and static accessors
 * expose the private map, callback queue and flags to code outside the class. buildApkMap does the
 * scan itself, reusing a cached record when the APK file's last-modified time is unchanged. start
 * creates the LocalApkManager and begins loading on its first call.
 */
package com.tencent.huanji.localres;

import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.tencent.huanji.QHuanjiAppInterface;
import com.tencent.huanji.db.table.LocalAppTable;
import com.tencent.huanji.localres.callback.LocalApkCallback;
import com.tencent.huanji.localres.model.LocalApkInfo;
import com.tencent.huanji.localres.model.LocalApkManager;
import com.tencent.huanji.qplugin.Receiver.PackageChangedReceiver;
import com.tencent.huanji.utils.TemporaryThreadManager;

import java.io.File;
import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;

import unnamed.ApkAddTask;
import unnamed.ApkCallbackAdapter;
import unnamed.ApkEnableTask;
import unnamed.ApkLoadTask;
import unnamed.ApkRemoveTask;
import unnamed.ApkUpdateTask;

public class ApkManager {

    /**
     * cleanedUp stops release from starting a second load while one is pending; dataLoaded decides
     * whether loadApkInfo serves apkInfoMap or queries PackageManager directly.
     */
    private volatile boolean cleanedUp;
    private volatile boolean dataLoaded;
    private volatile boolean loading;
    public ArrayList apkList;
    /**
     * Synchronized map from package name to LocalApkInfo; release sets it to null, so readers must
     * tolerate null until setApkInfoMap assigns it again.
     */
    private Map apkInfoMap;
    private ReferenceQueue callbackRefQueue;
    /**
     * Holds WeakReference entries so a registered callback does not keep its owner alive;
     * collected ones are enqueued on callbackRefQueue and purged on the next addCallback.
     */
    private ConcurrentLinkedQueue callbacks;
    public Map apkMap;
    /**
     * Set by buildApkMap when any package is new, changed or gone compared with the map passed in.
     */
    public boolean dataChanged;
    public PackageChangedReceiver packageReceiver;
    public LocalApkManager localApkManager;
    public LocalApkCallback localApkCallback;
    public LocalAppTable localAppTable;
    /**
     * Static and volatile; start checks it so its setup work runs only on the first call.
     */
    public static volatile boolean initialized;
    private static ApkManager instance;

    public static Map getApkInfoMap(ApkManager x0) {
        return x0.apkInfoMap;
    }

    public static Map setApkInfoMap(ApkManager x0, Map x1) {
        return x0.apkInfoMap = x1;
    }

    public static ConcurrentLinkedQueue getCallbacks(ApkManager x0) {
        return x0.callbacks;
    }

    public static boolean setDataLoaded(ApkManager x0, boolean x1) {
        return x0.dataLoaded = x1;
    }

    /**
     * Runs the package scan and returns null if the installed-package list is unavailable.
     */
    public static Map scanInstalledApks(ApkManager x0, Map x1) {
        return x0.buildApkMap(x1);
    }

    public static boolean setCleanedUp(ApkManager x0, boolean x1) {
        return x0.cleanedUp = x1;
    }

    /**
     * Because the receiver is registered here, constructing the manager needs the application
     * context from QHuanjiAppInterface to be available already.
     */
    private ApkManager() {

        this.apkList = new ArrayList();
        this.apkMap = new HashMap();
        this.packageReceiver = new PackageChangedReceiver();
        this.localApkCallback = new ApkCallbackAdapter(this);
        this.apkInfoMap = Collections.synchronizedMap(new HashMap());
        this.callbackRefQueue = new ReferenceQueue();
        this.callbacks = new ConcurrentLinkedQueue();
        this.registerPackageReceiver();
    }

    public static synchronized ApkManager getInstance() {
        if (instance == null) {
            instance = new ApkManager();
            // onInit runs after construction and inside the class lock, so it is called once for
            // the single instance.
            instance.onInit();
        }
        return instance;
    }

    public void onInit() {
    }

    /**
     * Adds callback at most once: the loop clears the flag when a live entry already refers to the
     * same object, and a new weak entry is added only if none does. Null is ignored.
     */
    public void addCallback(ApkManager$ApkCallback callback) {
        if (callback != null) {
            WeakReference ref;
            // Purges entries whose callbacks the collector has already enqueued, so dead
            // references do not pile up in the queue.
            while ((ref = (WeakReference)this.callbackRefQueue.poll()) != null) {
                this.callbacks.remove(ref);
            }
            boolean exist = true;
            Iterator iterator = this.callbacks.iterator();
            while (iterator.hasNext()) {
                if (((ApkManager$ApkCallback)((WeakReference)iterator.next()).get()) == callback) {
                    exist = false;
                    break;
                }
            }
            if (exist) {
                ref = new WeakReference(callback, this.callbackRefQueue);
                this.callbacks.add(ref);
            }
        }
    }

    /**
     * Removes the first live entry for callback by identity; ConcurrentLinkedQueue iterators
     * tolerate the removal, and the break stops after one.
     */
    public void removeCallback(ApkManager$ApkCallback callback) {
        if (callback != null) {
            Iterator iterator = this.callbacks.iterator();

            while (iterator.hasNext()) {
                WeakReference ref = (WeakReference)iterator.next();
                ApkManager$ApkCallback theCallback = (ApkManager$ApkCallback)ref.get();
                if (theCallback != null && theCallback == callback) {
                    this.callbacks.remove(ref);
                    break;
                }
            }
        }
    }

    /**
     * The package data scheme is required because these broadcasts carry a package: URI; a filter
     * without any scheme would match none of them.
     */
    public void registerPackageReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.PACKAGE_ADDED");
        filter.addAction("android.intent.action.PACKAGE_INSTALL");
        filter.addAction("android.intent.action.PACKAGE_REMOVED");
        filter.addAction("android.intent.action.PACKAGE_REPLACED");
        filter.addAction("com.tencent.huanji.PACKAGE_STATE_CHANGE");
        filter.addDataScheme("package");

        Context context = QHuanjiAppInterface.getMobileQQ().getContext();
        context.registerReceiver(this.packageReceiver, filter);
    }


    /**
     * Each live callback gets its own new list copied from apkInfoMap, so one callback changing
     * its list cannot affect another. Runs on the caller's thread and needs apkInfoMap to be
     * non-null.
     */
    public void notifyCallbacks() {
        Iterator iterator = this.callbacks.iterator();
        while (iterator.hasNext()) {
            ApkManager$ApkCallback callback = (ApkManager$ApkCallback)((WeakReference)iterator.next()).get();
            if (callback != null) {
                callback.onApkListLoaded( new ArrayList(this.apkInfoMap.values()));
            }
        }
    }


    /**
     * With data loaded it only republishes the current list. Otherwise, on the first call since
     * cleanedUp was last cleared, it drops the map and starts an ApkLoadTask in the background;
     * further calls do nothing until setCleanedUp resets the flag.
     */
    public void release() {
        if (this.dataLoaded) {
            this.notifyCallbacks();
        } else if (!this.cleanedUp) {
            this.cleanedUp = true;
            if (this.apkInfoMap != null) {
                this.apkInfoMap.clear();
                this.apkInfoMap = null;
            }
            TemporaryThreadManager.getInstance().start(new ApkLoadTask(this));
        }
    }

    /**
     * Scans installed packages against localMap, a previous result keyed by package name, and
     * returns a new map of current records; a null localMap counts as empty.
     */
    private Map buildApkMap(Map localMap) {
        this.dataChanged = false;

        if (localMap == null) {
            localMap = new HashMap();
        }

        List packages = null;
        LocalApkInfo localApkInfo;

        Context context = QHuanjiAppInterface.getMobileQQ().getContext();
        PackageManager packageManager = context.getPackageManager();
        Map scanedMap = new HashMap();

        Context mobileQQContext = QHuanjiAppInterface.getMobileQQ().getContext();
        packages = OSPackageManager.getInstalledPackages(0, mobileQQContext);

        // When the package query fails it returns null with dataChanged still false, so callers
        // must check for null.
        if (packages == null) {
            return null;
        }


        for (int i = 0; i < packages.size(); i++) {
            PackageInfo info = (PackageInfo)packages.get(i);
            ApplicationInfo appInfo = info.applicationInfo;
            localApkInfo = (LocalApkInfo)localMap.get(info.packageName);
            File apkFile = new File(appInfo.sourceDir);
            // The APK file's last-modified time serves as the install date and decides whether the
            // cached record is reused; File.lastModified gives 0 when the file cannot be read,
            // which then differs from a stored real time.
            final long installDate = apkFile.lastModified();

            if (localApkInfo == null || localApkInfo.mInstallDate != installDate) {
                // new or changed package
                this.dataChanged = true;
                LocalApkInfo apkInfo = new LocalApkInfo();
                apkInfo.mPackageName = info.packageName;
                if (info.versionName == null) {
                    apkInfo.mVersionName = "";
                } else {
                    apkInfo.mVersionName = info.versionName;
                }
                apkInfo.mVersionCode = info.versionCode;
                apkInfo.mLocalFilePath = appInfo.sourceDir;
                apkInfo.flags = appInfo.flags;
                apkInfo.mUid = appInfo.uid;
                apkInfo.mGrayVersionCode = 0;
                apkInfo.mAppName = appInfo.loadLabel(packageManager).toString().trim();
                apkInfo.mIsEnabled = appInfo.enabled;
                apkInfo.mAppIconRes = appInfo.icon;
                apkInfo.mInstallDate = apkFile.lastModified();
                scanedMap.put(apkInfo.mPackageName, apkInfo);
            }
            else {
                // cached entry is still valid
                scanedMap.put(localApkInfo.mPackageName, localApkInfo);
                // Flags and the enabled state can change without touching the APK file, so they
                // are refreshed even on a reused record.
                localApkInfo.flags = appInfo.flags;
                localApkInfo.mIsEnabled = appInfo.enabled;
            }
        }

        // Catches removed packages, which the loop never visits: with 10 cached records and 9
        // installed packages, all unchanged, the sizes differ and a change is still reported.
        if (scanedMap.size() != localMap.size()) {
            dataChanged = true;
        }

        return scanedMap;
    }

    /**
     * Returns a new list in input order, or the argument itself when it is null. Bit 1 is
     * ApplicationInfo.FLAG_SYSTEM and bit 128 is FLAG_UPDATED_SYSTEM_APP.
     */
    public List filterVisibleApks(List apks) {
        // hides this app itself and system apps, except updated system apps outside com.google.android
        if (apks != null) {
            ArrayList list = new ArrayList();
            Iterator iterator = apks.iterator();
            while (iterator.hasNext()) {
                LocalApkInfo localApkInfo = (LocalApkInfo)iterator.next();
                if (localApkInfo.mPackageName.equals("com.tencent.huanji")) {
                    continue;
                }
                if ((localApkInfo.flags & 1) <= 0) {
                    list.add(localApkInfo);
                    continue;
                }
                if ((localApkInfo.flags & 128) != 0 && !localApkInfo.mPackageName.startsWith("com.google.android")) {
                    list.add(localApkInfo);
                }
            }
            apks = list;
        }
        return apks;
    }

    public LocalApkInfo getApkInfo(String packageName) {
        return null;
    }


    /**
     * Before the first full load, or after release dropped the map, it builds a fresh record
     * straight from PackageManager; for an unknown package getPackageInfo throws, the exception is
     * swallowed, and the result is null. Once data is loaded it returns the cached record, or null
     * if the package is not in the map.
     */
    public LocalApkInfo loadApkInfo(String packName) {
        LocalApkInfo info = null;
        if (!this.dataLoaded || this.apkInfoMap == null) {
            PackageInfo enginInfo = null;
            ApplicationInfo appInfo;

            PackageManager packageManager = QHuanjiAppInterface.getMobileQQ().getContext().getPackageManager();

            try {
                enginInfo = packageManager.getPackageInfo(packName, 0);
            } catch (Exception e) {
            }

            if (enginInfo != null) {
                appInfo = enginInfo.applicationInfo;

                info = new LocalApkInfo();
                info.mPackageName = enginInfo.packageName;
                info.mVersionName = (enginInfo.versionName != null) ? enginInfo.versionName : "";
                info.mVersionCode = enginInfo.versionCode;
                info.mLocalFilePath = appInfo.sourceDir;
                info.flags = appInfo.flags;
                info.mGrayVersionCode = 0;
                info.mIsEnabled = appInfo.enabled;
                info.mAppIconRes = appInfo.icon;
                info.mAppName = appInfo.loadLabel(packageManager).toString().trim();
                File apkFile = new File(appInfo.sourceDir);
                info.mInstallDate = apkFile.lastModified();
            }
        } else {
            info = (LocalApkInfo) apkInfoMap.get(packName);
        }
        return info;
    }

    /**
     * Each package-event handler only starts a background task with the package name and returns
     * at once, so no scanning runs on the caller's thread.
     */
    public void onPackageAdded(String packagename, boolean isInstallApp) {
        TemporaryThreadManager.getInstance().start(new ApkAddTask(this, packagename));
    }

    public void onPackageRemoved(String packagename, boolean isInstallApp) {
        TemporaryThreadManager.getInstance().start(new ApkRemoveTask(this, packagename));
    }

    public void onPackageChanged(String packagename, boolean isEnabled) {
        TemporaryThreadManager.getInstance().start(new ApkEnableTask(this, packagename, isEnabled));
    }

    public void onPackageStateChanged(String packname, boolean isInstallApp) {
        TemporaryThreadManager.getInstance().start(new ApkUpdateTask(this, packname));
    }

    /**
     * The callback is registered before loadApkInfos, so results produced by the load reach this
     * manager through the ApkCallbackAdapter built in the constructor.
     */
    public void start(Context paramContext) {
        if (!initialized) {
            initialized = true;
            createLocalApkManager();
            localApkManager.loadApkInfos();
        }
    }

    public void createLocalApkManager() {
        localApkManager = new LocalApkManager();
        localApkManager.registerCallback(localApkCallback);
    }

    /**
     * loading is volatile, so a value set on a background thread is seen by isLoading on other
     * threads.
     */
    public void setLoading(boolean paramBoolean) {
        loading = paramBoolean;
    }

    public boolean isLoading() {
        return loading;
    }
}
