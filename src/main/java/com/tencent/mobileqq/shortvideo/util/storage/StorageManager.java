package com.tencent.mobileqq.shortvideo.util.storage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.tencent.mobileqq.shortvideo.VideoEnvironment;

/** Watches the storage card for the recorder: tells its listener 0 when removed, 1 when mounted. */
public class StorageManager {
	public interface OnSdCardChangedListener {
		void onSdCardStateChanged(int state, String path);
	}

	private static StorageManager instance;
	private OnSdCardChangedListener listener;
	private final Context context;
	private final BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			OnSdCardChangedListener l = listener;
			if (l == null)
				return;
			String path = intent.getData() == null ? null : intent.getData().getPath();
			l.onSdCardStateChanged(Intent.ACTION_MEDIA_MOUNTED.equals(intent.getAction()) ? 1 : 0, path);
		}
	};

	private StorageManager(Context context) {
		this.context = context;
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_MEDIA_MOUNTED);
		filter.addAction(Intent.ACTION_MEDIA_REMOVED);
		filter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
		filter.addAction(Intent.ACTION_MEDIA_BAD_REMOVAL);
		filter.addDataScheme("file");
		context.registerReceiver(receiver, filter);
	}

	public static synchronized StorageManager getInstance() {
		if (instance == null)
			instance = new StorageManager(VideoEnvironment.getContext());
		return instance;
	}

	public void setOnSdCardChangedListener(OnSdCardChangedListener listener) {
		this.listener = listener;
	}

	public void release() {
		synchronized (StorageManager.class) {
			if (instance == this)
				instance = null;
		}
		listener = null;
		context.unregisterReceiver(receiver);
	}
}
