package com.tencent.mobileqq.troop.utils;

import android.os.Handler;
import android.os.Looper;

import com.tencent.mobileqq.app.BizTroopHandler;
import com.tencent.mobileqq.app.BizTroopObserver;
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
 * that show them. The list requests go to the back end through the BizTroopHandler; its answer
 * (a null list when the request failed) reaches the observers.
 */
public class TroopFileManager {
	private static final Map<Long, TroopFileManager> managers = new HashMap<Long, TroopFileManager>();

	public final QQAppInterface app;
	public final long troopUin;
	private final LinkedHashMap<UUID, TroopFileInfo> files = new LinkedHashMap<UUID, TroopFileInfo>();
	private final List<TroopFileObserver> observers = new ArrayList<TroopFileObserver>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private boolean timeListEnd;
	/** Given the answers to this troop's list requests, told on the UI thread. */
	private final BizTroopObserver listObserver = new BizTroopObserver() {
		@Override
		protected void onGetTroopFileList(boolean isSuccess, long uin, int index, boolean byTime) {
			if (uin != troopUin) {
				return;
			}
			for (TroopFileObserver o : new ArrayList<TroopFileObserver>(observers)) {
				if (byTime) {
					o.onTimeFileListLoaded(isSuccess ? getTimeFileList() : null, index == 0);
				} else {
					o.onFileListLoaded(isSuccess ? getFileList() : null);
				}
			}
		}
	};

	private TroopFileManager(QQAppInterface app, long troopUin) {
		this.app = app;
		this.troopUin = troopUin;
		app.addObserver(listObserver);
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
					app.removeObserver(listObserver);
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

	/** Asks the back end for the list from index on; false when the request could not be sent. */
	public boolean requestFileList(int index) {
		return request(index, false);
	}

	public boolean requestTimeFileList(int index) {
		return request(index, true);
	}

	private boolean request(int index, boolean byTime) {
		BizTroopHandler bizHandler = (BizTroopHandler) app.getBusinessHandler(22);
		if (bizHandler == null) {
			return false;
		}
		bizHandler.requestTroopFileList(troopUin, index, byTime);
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
