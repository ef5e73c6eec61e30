package com.eg.fuzedmod;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.preference.PreferenceManager;

import com.eg.fuzedmod.czkeymap.AppConfig;
import com.eg.fuzedmod.czkeymap.DeviceInfo;
import com.eg.fuzedmod.homepage.device.ConnectedDeviceManager;
import com.eg.fuzedmod.homepage.model.AppInfo;
import com.eg.fuzedmod.utils.ChannelUtils;
import com.tencent.common.app.BaseApplicationImpl;

import java.io.File;
import java.util.List;

/**
 * The key mapper's application. Its classes are built into this app, so its context is the
 * app's own; getInstance() wraps it for the screens that use the application as a context.
 */
public class XApp extends ContextWrapper {

    private static XApp instance;

    /** While this file exists the key-mapping service takes its control settings from it. */
    public final File controlFile;

    private XApp(Context base) {
        super(base);
        controlFile = new File(base.getFilesDir(), "keymap_control");
    }

    public static synchronized XApp getInstance() {
        if (instance == null || instance.getBaseContext() != getContext()) {
            instance = new XApp(getContext());
        }
        return instance;
    }

    public static Context getContext() {
        return BaseApplicationImpl.getContext();
    }

    /** The key mapper's own settings (tips dismissed, guides seen). */
    public static SharedPreferences getPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(getContext());
    }

    public static SharedPreferences getPrefs() {
        return getPreferences();
    }

    /** Test builds (debuggable) use the test servers. */
    public boolean isTestEnvironment() {
        return (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /** Every channel but Google Play's is served from the primary help site. */
    public boolean isPrimaryChannel() {
        return !ChannelUtils.isGoogleChannel();
    }

    /** Starts watching the connected controllers, which every tab shows. */
    public void initComponents() {
        DeviceInfo.getInstance(this);
    }

    /** Asks the connected game box for its firmware version. */
    public void initServices() {
        ConnectedDeviceManager.getInstance().requestVersionInfo();
    }

    /** Key mapping is on for every app the key mapper has been added to. */
    public void updateAppList(List<AppInfo> apps) {
        String[] packageNames = new String[apps.size()];
        for (int i = 0; i < packageNames.length; i++) {
            packageNames[i] = apps.get(i).packageName;
        }
        AppConfig.getInstance().addPackages(packageNames, false, false);
    }
}
