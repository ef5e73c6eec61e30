package com.syteria.business.service;

import android.app.Activity;
import android.content.Intent;

import com.syteria.model.plusunion.AppInfo;

import java.util.List;

/**
 * The zone's partner apps ("plus union") for the account that is logged in.
 */
public class QzonePlusUnionService {
    private long uin;
    /** The partner apps loaded for the account; null until a list is loaded. */
    public List<AppInfo> appInfoCache;

    /** The business service hands over each account that logs in. */
    public void setUin(long uin) {
        this.uin = uin;
    }

    /** The loaded app with this id, or null. */
    public AppInfo getAppInfo(int id) {
        if (appInfoCache != null) {
            for (AppInfo info : appInfoCache) {
                if (info != null && info.id == id) {
                    return info;
                }
            }
        }
        return null;
    }

    /** Starts the app when it is installed; false when there is no app or it is not installed. */
    public boolean launchApp(Activity activity, AppInfo info) {
        if (info == null || info.packageName == null) {
            return false;
        }
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(info.packageName);
        if (intent == null) {
            return false;
        }
        activity.startActivity(intent);
        return true;
    }
}
