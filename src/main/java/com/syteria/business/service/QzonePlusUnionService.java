package com.syteria.business.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;

import com.syteria.business.CommonTaskThread;
import com.syteria.business.IQZoneServiceListener;
import com.syteria.business.QZoneBusinessService;
import com.syteria.business.task.QZoneTask;
import com.syteria.model.plusunion.AppInfo;
import com.syteria.protocol.request.QzoneGetAppListRequest;
import com.tencent.common.app.BaseApplicationImpl;

import java.util.List;

import unnamed.PlusUnionInitTask;

/**
 * The zone's partner apps ("plus union") for the account that is logged in: the list kept in the
 * cache database (table "allListTableName"), asked of the zone's server again once a day.
 */
public class QzonePlusUnionService implements IQZoneServiceListener {
    /** Code of the result that refreshAppList's handler gets. */
    public static final int MSG_REFRESH_APP_LIST_FINISH = 1000100;
    private static final String KEY_LAST_REFRESH = "plus_union_app_list_refresh_time";
    private static final long REFRESH_INTERVAL = 24L * 60 * 60 * 1000;

    public long uin;
    /** The account's own preferences, set by PlusUnionInitTask. */
    public SharedPreferences preferences;
    /** The partner apps loaded for the account; null until a list is loaded. */
    public List<AppInfo> appInfoCache;

    /** The business service hands over each account that logs in; its list is loaded on the common task thread. */
    public void setUin(long uin) {
        this.uin = uin;
        CommonTaskThread.post(new PlusUnionInitTask(this, uin));
    }

    /** Whether the app list is due to be asked for again (never asked, or a day ago). */
    public boolean needsRefresh() {
        if (this.preferences == null) {
            return true;
        }
        long last = this.preferences.getLong(KEY_LAST_REFRESH, 0L);
        long now = System.currentTimeMillis();
        return last <= 0L || now < last || now - last > REFRESH_INTERVAL;
    }

    /** Asks the zone's server for the app list; the answer reaches handler (if any) as MSG_REFRESH_APP_LIST_FINISH. */
    public void refreshAppList(Handler handler) {
        QZoneTask task = new QZoneTask(new QzoneGetAppListRequest(), handler, this, 0);
        QZoneBusinessService.getInstance().getTaskManager().submit(task);
    }

    @Override
    public void onTaskResponse(QZoneTask task) {
        if (task.isSuccess() && this.preferences != null) {
            this.preferences.edit().putLong(KEY_LAST_REFRESH, System.currentTimeMillis()).commit();
        }
        task.sendResult(task.createResult(MSG_REFRESH_APP_LIST_FINISH));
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

    /** Whether the app's package is installed on this device; false when there is no app or package. */
    public boolean isAppInstalled(AppInfo info) {
        if (info == null || info.packageName == null) {
            return false;
        }
        try {
            BaseApplicationImpl.getApplication().getPackageManager().getPackageInfo(info.packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Hands the app's download address to the browser; throws when there is no address or nothing opens it. */
    public void downloadApp(Context context, String downloadUrl) {
        if (downloadUrl == null || downloadUrl.length() == 0) {
            throw new IllegalArgumentException("no download url");
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl));
        context.startActivity(intent);
    }
}
