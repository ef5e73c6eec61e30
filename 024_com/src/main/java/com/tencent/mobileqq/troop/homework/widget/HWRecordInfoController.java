/*
 * Tracks one homework recording. download remembers a key and url, reports the downloading status
 * to the listener and posts the download task to a background thread. saveRecord, loadRecordUrl
 * and removeRecord keep the key-to-url mapping in a private SharedPreferences file named by
 * KEY_PREF_NAME. The static getters let code outside the class read the handler, listener, key and
 * url. Only a weak reference to the context is held, so each method that needs it does nothing, or
 * returns null, once the context is gone.
 */
package com.tencent.mobileqq.troop.homework.widget;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.widget.Toast;

import com.tencent.biz.common.util.HttpUtil;
import com.tencent.mobileqq.app.ThreadManager;
import com.tencent.mobileqq.widget.QQToast;

import java.lang.ref.WeakReference;

import unnamed.DownloadTask;
import unnamed.RecordInfoHandler;

/**
 * Record information for homework.
 */
public class HWRecordInfoController {
	/**
	 * Type and status codes; the shown code itself sends only STATUS_DOWNLOADING to the listener.
	 */
	public static final int TYPE_AUDIO = 0;
	public static final int TYPE_VIDEO = 1;

	public static final int STATUS_IDLE = 0;
	public static final int STATUS_DOWNLOADING = 1;
	public static final int STATUS_DONE = 2;
	public static final int STATUS_FAILED = 3;
	public static String KEY_STATUS = "record_status";
	public static String KEY_URL = "record_url";
	public static String KEY_LOCAL_PATH = "record_local_path";
	public static String KEY_PREF_NAME = "shard_pref_name";

	protected WeakReference<Context> contextRef;
	private SharedPreferences mPrefs;
	private HWRecordInfoController$RecordViewListener listener;
	private String recordKey;
	private String recordUrl;
	/**
	 * Both helpers receive this controller during field initialization, before the constructor
	 * body runs.
	 */
	private Runnable downloadTask = new DownloadTask(this);
	private Handler handler = new RecordInfoHandler(this);

	public static Handler getHandler(HWRecordInfoController controller) {
		return controller.handler;
	}

	public static HWRecordInfoController$RecordViewListener getListener(HWRecordInfoController controller) {
		return controller.listener;
	}

	public static String getRecordKey(HWRecordInfoController controller) {
		return controller.recordKey;
	}

	public static String getRecordUrl(HWRecordInfoController controller) {
		return controller.recordUrl;
	}
	
	public HWRecordInfoController(Context context) {
		contextRef = new WeakReference<Context>(context);
	}
	
	public void download(String key, String url) {
		if (contextRef == null) {
			return;
		}
		Context context = contextRef.get();
		if (context == null) {
			return;
		}

		// Key and url are stored before the network check, so saveRecord can still persist them
		// when offline.
		recordKey = key;
		recordUrl = url;

		if (!HttpUtil.isNetworkAvailable(context)) {
			// With no network, the user sees a short toast and the listener gets no status change.
			QQToast.makeText(context, 2131366074, Toast.LENGTH_SHORT).show();
			return;
		}

		// The listener hears STATUS_DOWNLOADING with a null path before the task is queued.
		if (listener != null) {
			listener.onStateChanged(STATUS_DOWNLOADING, null);
		}
		// Each call posts the same Runnable instance rather than a new one.
		ThreadManager.post(downloadTask, "troopHomework_downloadAudio", null);
	}

	public void saveRecord() {
		if (contextRef == null) {
			return;
		}
		Context context = contextRef.get();
		if (context == null) {
			return;
		}

		mPrefs = context.getSharedPreferences(KEY_PREF_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = mPrefs.edit();
		// Stores the url from the most recent download call under its key; commit writes
		// synchronously, so the value is on disk when this returns.
		edit.putString(recordKey, recordUrl);
		edit.commit();
	}
	
	public String loadRecordUrl() {
		if (contextRef == null) {
			return null;
		}
		Context context = contextRef.get();
		if (context == null) {
			return null;
		}

		mPrefs = context.getSharedPreferences(KEY_PREF_NAME, Context.MODE_PRIVATE);
		// Reads with the key from the last download call and returns null when nothing was saved
		// under it.
		String url = mPrefs.getString(recordKey, null);
		return url;
	}
	
	public void removeRecord(String key) {
		if (contextRef == null) {
			return;
		}
		Context context = contextRef.get();
		if (context == null) {
			return;
		}

		mPrefs = context.getSharedPreferences(KEY_PREF_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = mPrefs.edit();
		// Deletes by the given key, not by the key remembered from download.
		edit.remove(key);
		edit.commit();
	}
	
	public void setListener(HWRecordInfoController$RecordViewListener l) {
		listener = l;
	}
}
