package com.tencent.mobileqq.troop.utils;

import android.os.Handler;
import android.os.Looper;

import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.troop.data.TroopFileInfo;
import com.tencent.mobileqq.troop.data.TroopFileObserver;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The file list of one troop: the files known on this device, keyed by id, and the observers
 * that show them. The list requests go to the troop file server, which is not part of this build:
 * each request ends as a failed one (a null list), which the observers handle.
 */
public class TroopFileManager {
	private static final Map<Long, TroopFileManager> managers = new HashMap<Long, TroopFileManager>();

	public final QQAppInterface app;
	public final long troopUin;
	private final LinkedHashMap<UUID, TroopFileInfo> files = new LinkedHashMap<UUID, TroopFileInfo>();
	private final List<TroopFileObserver> observers = new ArrayList<TroopFileObserver>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private boolean timeListEnd;

	private TroopFileManager(QQAppInterface app, long troopUin) {
		this.app = app;
		this.troopUin = troopUin;
	}

	public static TroopFileManager getMgrByTroopUin(QQAppInterface app, long troopUin) {
		synchronized (managers) {
			TroopFileManager m = managers.get(troopUin);
			if (m == null) {
				m = new TroopFileManager(app, troopUin);
				managers.put(troopUin, m);
			}
			return m;
		}
	}

	public void registerObserver(TroopFileObserver observer) {
		if (observer != null && !observers.contains(observer)) {
			observers.add(observer);
		}
	}

	public void unregisterObserver(TroopFileObserver observer) {
		observers.remove(observer);
	}

	/** Dropped from the cache once no screen watches it; the transfer manager keeps running files. */
	public void release() {
		if (observers.isEmpty()) {
			synchronized (managers) {
				if (managers.get(troopUin) == this) {
					managers.remove(troopUin);
				}
			}
		}
	}

	public synchronized TroopFileInfo getFileInfo(UUID id) {
		return id == null ? null : files.get(id);
	}

	public synchronized int getFileCount() {
		return files.size();
	}

	public synchronized Collection getFileList() {
		return new ArrayList<TroopFileInfo>(files.values());
	}

	/** The files newest first, the order the time view pages through. */
	public synchronized Collection getTimeFileList() {
		ArrayList<TroopFileInfo> list = new ArrayList<TroopFileInfo>(files.values());
		java.util.Collections.sort(list, new java.util.Comparator<TroopFileInfo>() {
			@Override
			public int compare(TroopFileInfo a, TroopFileInfo b) {
				return a.uploadTime < b.uploadTime ? 1 : (a.uploadTime > b.uploadTime ? -1 : 0);
			}
		});
		return list;
	}

	public boolean isTimeListEnd() {
		return timeListEnd;
	}

	/** Asks for the list from index on; the answer (here: a failed request) reaches the observers. */
	public boolean requestFileList(int index) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				for (TroopFileObserver o : new ArrayList<TroopFileObserver>(observers)) {
					o.onFileListLoaded(null);
				}
			}
		});
		return true;
	}

	public boolean requestTimeFileList(final int index) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				for (TroopFileObserver o : new ArrayList<TroopFileObserver>(observers)) {
					o.onTimeFileListLoaded(null, index == 0);
				}
			}
		});
		return true;
	}

	/** The next page of the time list. */
	public void loadMoreFiles() {
		requestTimeFileList(getFileCount());
	}

	public synchronized void addFile(TroopFileInfo info) {
		files.put(info.fileId, info);
	}

	public void removeFile(final TroopFileInfo info) {
		synchronized (this) {
			files.remove(info.fileId);
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				for (TroopFileObserver o : new ArrayList<TroopFileObserver>(observers)) {
					o.onFileRemoved(info);
				}
			}
		});
	}

	/** Tells the observers, on the UI thread, that the file's state changed. */
	public void notifyStatusChanged(final TroopFileInfo info) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				for (TroopFileObserver o : new ArrayList<TroopFileObserver>(observers)) {
					o.onFileStatusChanged(info);
				}
			}
		});
	}
}
