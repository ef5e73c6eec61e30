package com.eg.fuzedmod.homepage.model;

import android.graphics.drawable.Drawable;

/** An installed app the key mapper can add: its package, label and launcher icon. */
public class AppInfo {
    public String packageName;
    public String appName;
    public Drawable icon;

    public AppInfo(String packageName, String appName, Drawable icon) {
        this.packageName = packageName;
        this.appName = appName;
        this.icon = icon;
    }
}
