/*
 * Combines a list of ResourceDownloadable children into a single download with one overall
 * progress value. The child list is built lazily by getDownloadableListImpl, and this object
 * registers as a state listener on each child. startDownload runs a background thread that starts
 * each child that still needs downloading, and stopDownload cancels them through
 * ResourceDownloader. onUpdate rebuilds the overall percentage from the children's states whenever
 * one reports progress. The forseStop flag is shared between the caller's thread and that worker
 * thread.
 */
package com.tencent.qqpicshow.model;

import com.tencent.qqpicshow.mgr.ResourceDownloader;
import com.tencent.qqpicshow.resource.Listener;
import com.tencent.snslib.statistics.TSLog;

import java.util.Iterator;
import java.util.List;

public abstract class BatchDownloadable extends Downloadable implements
		Listener<DownloadMsg> {
	/**
	 * Stays null until getDownloadableList first runs. stopDownload, onUpdate and
	 * isSomeItemDownloading only read this field, so before that call they see no children.
	 */
	protected List<ResourceDownloadable> mDownloadables = null;
	/**
	 * Volatile because it is written on the caller's thread and read inside the worker thread's
	 * loop.
	 */
	private volatile boolean forseStop;
	/**
	 * 0 means not yet checked, 1 means a child needed downloading, and 2 means nothing is needed
	 * or the download has finished.
	 */
	private int mNeedDownloadhelper = 0;
	
	public List<ResourceDownloadable> getDownloadableList() {
		// If getDownloadableListImpl returns null, the field stays null and the next call tries
		// again.
		if (mDownloadables == null) {
			TSLog.d("try get list. ");
			mDownloadables = getDownloadableListImpl();
			if (mDownloadables != null) {
				for (ResourceDownloadable d : mDownloadables) {
					d.addStateListener(this);
				}
			}
		}
		return mDownloadables;
	}

	public abstract List<ResourceDownloadable> getDownloadableListImpl();

	public boolean isSomeItemDownloading() {
		if (mDownloadables != null) {
			for (ResourceDownloadable d : mDownloadables) {
				int state = d.getDownloadState();
				// Only states 1 to 99 count as in progress; 0 and 100 do not.
				if (state > 0 && state < 100) {
					TSLog.d("onUpdate:" + state + " d.url" + d.url);
					return true;
				}

				// A child that has not started yet but is waiting in the downloader queue also
				// counts as busy.
				if (ResourceDownloader.getInstance().isInQueue(d)) {
					return true;
				}
			}
		}
		return false;
	}

	public boolean needDownload() {
		// States 0 and 2 rescan every child, so a false answer is checked again on each call.
		if (mNeedDownloadhelper == 0 || mNeedDownloadhelper == 2) {
			List<ResourceDownloadable> list = getDownloadableList();
			if (list != null) {
				for (int i = 0; i < list.size(); i++) {
					if (list.get(i).needDownload()) {
						mNeedDownloadhelper = 1;
						return true;
					}
				}
			}
			mNeedDownloadhelper = 2;
			return false;
		} else if (mNeedDownloadhelper == 1) {
			// After a child was found needing a download, this returns true until the overall
			// state reaches 100, then switches to state 2.
			if (getDownloadState() != 100) {
				return true;
			} else {
				mNeedDownloadhelper = 2;
				return false;
			}
		}
		return false;
	}

	@Override
	public void startDownload() {
		// Earlier downloads are cancelled before forseStop is cleared, or the cancel would set the
		// flag again after the loop starts.
		stopDownload();
		forseStop = false;
		// Children are started one after another, and forseStop is checked before each one, so a
		// stop takes effect between children.
		new Thread(new Runnable() {
			@Override
			public void run() {
				android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
				List<ResourceDownloadable> mDownloadAble = getDownloadableList();
				// Set even when the list is null.
				downloadSarted = true;
				if (mDownloadAble != null) {
					for (ResourceDownloadable d : mDownloadAble) {
						if (forseStop) {
							TSLog.d("FORSE STOP");
							return;
						}
						TSLog.d("start download %s url: " + d.url, toString());
						if (d.needDownload()) {
							TSLog.d("DOWNLOADCHAIN");
							d.startDownload();
						}
					}
				}
			}
		}).start();
	}

	public boolean isDownloadStarted() {
		return downloadSarted;
	}

	public void setDownloadingState(boolean downloadStart) {
		downloadSarted = downloadStart;
	}

	@Override
	public void stopDownload() {
		forseStop = true;
		if (mDownloadables != null) {
			for (ResourceDownloadable d : mDownloadables) {
				ResourceDownloader.getInstance().cancelDownload(d);
			}
			// The overall state is reset to 0 in both branches, but downloadSarted is cleared only
			// when the list exists.
			setDownloadState(0);
			downloadSarted = false;
		} else {
			setDownloadState(0);
		}
	}

	@Override
	public void onUpdate(DownloadMsg msg) {
		// Each child adds 100 to total and its own state to current. A child that needs no
		// download and reports 0 or less counts as complete (100).
		if (msg.isProgress()) {
			int total = 0;
			int current = 0;
			boolean allStoped = true;
			if (mDownloadables != null) {
				for (ResourceDownloadable d : mDownloadables) {
					int currentState = d.getDownloadState();
					if (!d.needDownload() && currentState <= 0) {
						currentState = 100;
						TSLog.d("set currentState 100:" + d.url);
					}
					// allStoped stays true only if no child's state is in the range 1 to 100.
					if (currentState > 0 && currentState <= 100) {
						allStoped = false;
					}

					total += 100;
					current += currentState;
				}
			}
			// Example: states 100, 50 and 0 give 150 of 300, so the result is ceil(50.0) = 50.
			// States 100, 100 and 99 give ceil(99.67) = 100, which is clamped to 99, so 100 is
			// reported only when total equals current.
			if ((current == 0 && total != 0) || allStoped) {
				setDownloadState(0);
			} else if (total == current) {
				setDownloadState(100);
				downloadSarted = false;
			} else {
				int state = (int)Math.ceil((current*100.0)/total);
				if (state >= 100)
					state = 99;
				setDownloadState(state);
			}
		} else if (msg.isError()) {
			TSLog.d("notify download errror:");
			downloadSarted = false;
			notifyDownloadMsg(msg);
		}
	}

}
