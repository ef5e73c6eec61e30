package com.eg.fuzedmod.homepage.data;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.eg.fuzedmod.XApp;
import com.eg.fuzedmod.homepage.model.AppInfo;
import com.eg.fuzedmod.homepage.model.AppItem;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/** The apps of this device that the key mapper can be added to. One instance per process. */
public class AppRepository {

    private static final AppRepository INSTANCE = new AppRepository();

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
}
