package com.mitarel.pluginsdk.apkmanager;

import android.content.ComponentName;

/** A plug-in apk that ApkManager has loaded. */
public class LoadedPlugin {
    public final String packageName;
    public final String apkPath;
    public final ComponentName launchComponent;
    public final ClassLoader classLoader;

    public LoadedPlugin(String packageName, String apkPath, ComponentName launchComponent, ClassLoader classLoader) {
        this.packageName = packageName;
        this.apkPath = apkPath;
        this.launchComponent = launchComponent;
        this.classLoader = classLoader;
    }
}
