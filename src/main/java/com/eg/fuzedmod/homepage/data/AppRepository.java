package com.eg.fuzedmod.homepage.data;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import com.eg.fuzedmod.XApp;
import com.eg.fuzedmod.homepage.model.AppInfo;
import com.eg.fuzedmod.homepage.model.AppItem;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The apps of this device that the key mapper can be added to, and the packages it has been added
 * to (kept in order in the key mapper's settings). One instance per process.
 */
public class AppRepository {

    private static final AppRepository INSTANCE = new AppRepository();

    private static final String KEY_PACKAGES = "KEY_HOME_PACKAGES";

    private final List<String> packages = new ArrayList<>();
    private final List<AppInfo> appInfos = new ArrayList<>();

    private AppRepository() {
    }

    public static AppRepository getInstance() {
        return INSTANCE;
    }

    /**
     * Every app with a launcher entry, other than this one, in the order the package manager
     * gives; an app with several launcher entries is listed once. Reads the package manager, so
     * it is called off the main thread.
     */
    public List<AppItem> loadAppItems() {
        Context context = XApp.getContext();
        PackageManager pm = context.getPackageManager();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Set<String> seen = new LinkedHashSet<>();
        List<AppItem> items = new ArrayList<>();
        for (ResolveInfo info : pm.queryIntentActivities(launcher, 0)) {
            String packageName = info.activityInfo.packageName;
            if (packageName.equals(context.getPackageName()) || !seen.add(packageName)) {
                continue;
            }
            AppInfo appInfo = new AppInfo(packageName, String.valueOf(info.loadLabel(pm)), info.loadIcon(pm));
            items.add(new AppItem(appInfo, false));
        }
        return items;
    }

    /** Drops what an earlier load left, before the added apps are read again. */
    public synchronized void prepare() {
        packages.clear();
        appInfos.clear();
    }

    /** Hands the loaded apps on to the key mapper's application. */
    public void finishLoading() {
        XApp.getInstance().updateAppList(getAppInfos());
    }

    /** Reads the added packages back from the settings. */
    public synchronized void loadPackages() {
        packages.clear();
        String stored = XApp.getPreferences().getString(KEY_PACKAGES, "");
        for (String packageName : TextUtils.split(stored, ",")) {
            if (!packageName.isEmpty()) {
                packages.add(packageName);
            }
        }
    }

    /** Builds the added apps' label and icon; an app no longer installed keeps its package name as label. */
    public void loadAppInfos() {
        PackageManager pm = XApp.getContext().getPackageManager();
        List<AppInfo> infos = new ArrayList<>();
        for (String packageName : getPackages()) {
            AppInfo info = new AppInfo(packageName, packageName, null);
            try {
                ApplicationInfo applicationInfo = pm.getApplicationInfo(packageName, 0);
                info.appName = String.valueOf(applicationInfo.loadLabel(pm));
                info.icon = applicationInfo.loadIcon(pm);
            } catch (PackageManager.NameNotFoundException e) {
                info.icon = pm.getDefaultActivityIcon();
            }
            infos.add(info);
        }
        synchronized (this) {
            appInfos.clear();
            appInfos.addAll(infos);
        }
    }

    public synchronized List<AppInfo> getAppInfos() {
        return new ArrayList<>(appInfos);
    }

    /** The added apps, as getAppInfos. */
    public List<AppInfo> getApps() {
        return getAppInfos();
    }

    public synchronized AppInfo findApp(String packageName) {
        for (AppInfo info : appInfos) {
            if (info.packageName.equals(packageName)) {
                return info;
            }
        }
        return null;
    }

    public synchronized boolean containsPackage(String packageName) {
        return packages.contains(packageName);
    }

    public void addPackage(String packageName) {
        synchronized (this) {
            packages.add(packageName);
            savePackages();
        }
        loadAppInfos();
    }

    public void removePackage(String packageName) {
        synchronized (this) {
            packages.remove(packageName);
            savePackages();
        }
        loadAppInfos();
    }

    /** The packages of every app installed on the phone. */
    public List<String> loadPackageNames() {
        List<String> names = new ArrayList<>();
        for (ApplicationInfo info : XApp.getContext().getPackageManager().getInstalledApplications(0)) {
            names.add(info.packageName);
        }
        return names;
    }

    private synchronized List<String> getPackages() {
        return new ArrayList<>(packages);
    }

    private void savePackages() {
        SharedPreferences.Editor editor = XApp.getPreferences().edit();
        editor.putString(KEY_PACKAGES, TextUtils.join(",", packages)).apply();
    }
}
