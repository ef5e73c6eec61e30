package com.eg.fuzedmod.homepage.model;

import android.graphics.drawable.Drawable;

/** An app the key mapper can add or launch: its package, label and launcher icon. */
public class AppInfo {
    public String packageName;
    public String appName;
    public Drawable icon;
    /** Started straight from its launcher entry, without key mapping (such as the NES games entry). */
    public boolean installed;
    /** The tag of its tile on the home grid. */
    public boolean removable;

    public AppInfo() {
    }

    public AppInfo(String packageName, String appName, Drawable icon) {
        this.packageName = packageName;
        this.appName = appName;
        this.icon = icon;
    }
}
