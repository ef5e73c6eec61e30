package com.mitarel.pluginsdk.apkmanager;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.mitarel.pluginsdk.MitaRel;
import com.mitarel.pluginsdk.utils.LogUtils;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.HashSet;

/** Loads plug-in apks: reads the package, picks its launch activity and gives it a class loader. */
public class ApkManager {
    public static ApkManager instance;

    public final HashMap<String, LoadedPlugin> loadedPlugins = new HashMap<String, LoadedPlugin>();
    private final HashSet<String> loading = new HashSet<String>();
    private File optimizedDir;

    public void init() {
        if (optimizedDir == null && MitaRel.sContext != null) {
            optimizedDir = MitaRel.sContext.getDir("plugin_dex", 0);
        }
    }

    public synchronized boolean isLoading(String pkg) {
        return loading.contains(pkg);
    }

    public synchronized void markLoading(String pkg) {
        loading.add(pkg);
    }

    public synchronized void unmarkLoading(String pkg) {
        loading.remove(pkg);
    }

    public synchronized void unloadPlugin(String pkg) {
        loadedPlugins.remove(pkg);
    }

    /**
     * Reads the apk at apkPath. Null when it is no readable package. The launch component is the
     * managerClassName's activity when given, else the package's first activity.
     */
    public LoadedPlugin loadPlugin(String apkPath, int resourceFlag, boolean useJni, boolean useActionBar,
            String managerClassName, String libName) throws FileNotFoundException {
        File apk = new File(apkPath);
        if (!apk.isFile()) {
            throw new FileNotFoundException(apkPath);
        }
        PackageManager pm = MitaRel.sContext.getPackageManager();
        PackageInfo info = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES);
        if (info == null) {
            LogUtils.log("not a plugin package: " + apkPath);
            return null;
        }
        ComponentName launch = null;
        if (managerClassName != null && managerClassName.length() > 0) {
            launch = new ComponentName(info.packageName, managerClassName);
        } else if (info.activities != null && info.activities.length > 0) {
            ActivityInfo first = info.activities[0];
            launch = new ComponentName(info.packageName, first.name);
        }
        init();
        String nativeDir = useJni ? MitaRel.sContext.getDir("lib", 0).getAbsolutePath() : null;
        ClassLoader loader = new DexClassLoader(apkPath, optimizedDir.getAbsolutePath(), nativeDir,
                ApkManager.class.getClassLoader());
        LoadedPlugin plugin = new LoadedPlugin(info.packageName, apkPath, launch, loader);
        synchronized (this) {
            loadedPlugins.put(info.packageName, plugin);
        }
        return plugin;
    }
}
