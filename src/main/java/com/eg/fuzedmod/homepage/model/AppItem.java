package com.eg.fuzedmod.homepage.model;

/** A row of the add-app list: the app, and whether it has been added to the key mapper already. */
public class AppItem {
    public AppInfo appInfo;
    public boolean added;

    public AppItem(AppInfo appInfo, boolean added) {
        this.appInfo = appInfo;
        this.added = added;
    }
}
