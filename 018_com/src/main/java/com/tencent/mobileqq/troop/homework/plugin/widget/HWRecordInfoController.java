/*
 * Tracks one voice record's key and value, starts a background download for it, and persists
 * key-to-value strings in one SharedPreferences file. startDownload stores the pair, reports
 * STATUS_LOADING to the listener, and posts downloadRunnable. The runnable and RecordStatusHandler
 * read the key, value, handler and listener through the static accessors. saveRecord writes
 * whatever pair startDownload stored last, so it must come after startDownload.
 */
package com.tencent.mobileqq.troop.homework.plugin.widget;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import com.tencent.biz.common.util.HttpUtil;
import com.tencent.mobileqq.app.ThreadManager;
import com.tencent.mobileqq.troop.homework.R;
import com.tencent.mobileqq.widget.QQToast;

import java.lang.ref.WeakReference;

import unnamed.RecordStatusHandler;

public class HWRecordInfoController {
    public static final int STATUS_IDLE = 0;
    public static final int STATUS_LOADING = 1;
    public static final int STATUS_SUCCESS = 2;
    public static final int STATUS_FAILED = 3;
    public static final int MODE_LOCAL = 0;
    public static final int MODE_REMOTE = 1;
    /**
     * These names are public statics. KEY_SHARD_PREF_NAME's value is the preferences file name
     * used by every read and write below.
     */
    public static String KEY_STATUS = "record_status";
    public static String KEY_URL = "record_url";
    public static String KEY_LOCAL_PATH = "record_local_path";
    public static String KEY_SHARD_PREF_NAME = "shard_pref_name";

    private String key;
    private String value;
    private SharedPreferences prefs;
    private Runnable downloadRunnable = new DownloadTask(this);
    private Handler handler = new RecordStatusHandler(this);
    private HWRecordInfoController$RecordViewListener recordViewListener;
    protected WeakReference contextRef;

    public HWRecordInfoController(Context ctx) {
        contextRef = new WeakReference(ctx);
    }

    /**
     * The pair is stored even when the network is unavailable; in that case only a toast is shown,
     * and the listener is not called.
     */
    public void startDownload(String key, String value) {
        if (contextRef != null) {
            Context ctx = (Context) contextRef.get();
            if (ctx != null) {
                this.key = key;
                this.value = value;
                if (!HttpUtil.isNetworkAvailable(ctx)) {
                    QQToast.makeText(ctx, R.string.qb_troop_homework_tip_net_not_ok, 0).show();
                } else {
                    // The listener hears STATUS_LOADING before the runnable is posted, so the
                    // loading state is shown before any result can arrive.
                    if (recordViewListener != null) {
                        recordViewListener.onStateChanged(STATUS_LOADING, (String) null);
                    }

                    ThreadManager.post(downloadRunnable, null, false);
                }

            }
        }
    }

    public void saveRecord() {
        if (contextRef != null) {
            Context ctx = (Context) contextRef.get();
            if (ctx != null) {
                // Mode 0 is Context.MODE_PRIVATE. commit writes synchronously on the calling
                // thread.
                prefs = ctx.getSharedPreferences(KEY_SHARD_PREF_NAME, 0);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString(key, value);
                editor.commit();
            }
        }
    }

    /**
     * Returns null when the context is gone or when the key has no stored value.
     */
    public String getStoredValue(String key) {
        if (contextRef == null) {
            return null;
        }

        Context ctx = (Context) contextRef.get();
        if (ctx == null) {
            return null;
        }
        prefs = ctx.getSharedPreferences(KEY_SHARD_PREF_NAME, 0);
        return prefs.getString(key, (String) null);
    }

    /**
     * Deletes the key from the same preferences file; a missing key simply leaves the file
     * unchanged.
     */
    public void removeRecord(String key) {
        if (contextRef != null) {
            Context ctx = (Context) contextRef.get();
            if (ctx != null) {
                prefs = ctx.getSharedPreferences(KEY_SHARD_PREF_NAME, 0);
                SharedPreferences.Editor editor = prefs.edit();
                editor.remove(key);
                editor.commit();
            }
        }
    }

    public void setRecordViewListener(HWRecordInfoController$RecordViewListener listener) {
        recordViewListener = listener;
    }

    /**
     * Static accessors that expose private state to the download task and the status handler.
     */
    public static Handler getHandler(HWRecordInfoController infoController) {
        return infoController.handler;
    }

    public static HWRecordInfoController$RecordViewListener getRecordViewListener(HWRecordInfoController infoController) {
        return infoController.recordViewListener;
    }

    public static String getKey(HWRecordInfoController infoController) {
        return infoController.key;
    }

    public static String getValue(HWRecordInfoController infoController) {
        return infoController.value;
    }
}
