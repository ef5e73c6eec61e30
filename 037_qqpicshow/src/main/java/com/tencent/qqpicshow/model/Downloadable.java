/*
 * Base for downloadable items that holds a volatile state int, which doubles as the progress
 * value, and sends each state change to registered listeners as a cached progress message.
 * Subclasses implement starting and stopping. setDownloadState both stores a state and notifies,
 * while recoverDownloadState resets silently.
 */
package com.tencent.qqpicshow.model;

import com.tencent.qqpicshow.resource.Listener;
import com.tencent.snslib.statistics.TSLog;

import java.util.LinkedList;
import java.util.List;

public abstract class Downloadable {
	public static final int UNDOWNLOAD_STATE = 0;

	public static final int ADD_TO_DOWNLOAD_STATE = 1;

	public static final int START_DOWNLOAD_STATE = 2;

	public static final int DOWNLOAD_FINISHED = 100;

	public static final int DOWNLOAD_FAIL = Integer.MAX_VALUE;

	public boolean downloadSarted = false;
	protected volatile int mState;

	public Downloadable() {
		mStateListener = null;
		mState = UNDOWNLOAD_STATE;
	}

	public int getDownloadState() {
		return mState;
	}

	/**
	 * The list is created lazily under the object's own lock so two first callers cannot create
	 * two lists; adding a listener already present is ignored.
	 */
	public void addStateListener(Listener<DownloadMsg> l) {
		synchronized (this) {
			if (mStateListener == null) {
				mStateListener = new LinkedList<Listener<DownloadMsg>>();
			}
		}
		synchronized (mStateListener) {
			if (!mStateListener.contains(l)) {
				mStateListener.add(l);
			}
		}
	}

	public void removeViewListener() {
		if (mStateListener != null) {
			synchronized (mStateListener) {
				mStateListener.clear();
			}
		}
	}

	protected void notifyDownloadMsg(DownloadMsg msg) {
		if (mStateListener != null) {
			synchronized (mStateListener) {
				TSLog.d("mStateListener.size:" + mStateListener.size());
				// Walking from last to first notifies the newest listener first, and a listener
				// that removes itself during onUpdate on the same thread does not make the loop
				// skip another; an exception from one listener is logged and the rest are still
				// notified.
				for (int i = mStateListener.size() - 1; i >= 0; i--) {
					try {
						Listener<DownloadMsg> view = mStateListener.get(i);
						if (view != null) {
							TSLog.d("notify ui");
							TSLog.d("msg.value:" + msg.value);
							view.onUpdate(msg);
						}
					} catch (Exception e) {
						TSLog.e("update downloadable error:" + e.toString());
						e.printStackTrace();
					}
				}
			}
		}
	}

	protected void updateProgress() {
		TSLog.d("updateProgress");
		// The state number itself is sent as the progress value, so DOWNLOAD_FINISHED arrives as
		// 100 and DOWNLOAD_FAIL as Integer.MAX_VALUE.
		notifyDownloadMsg(DownloadMsg.createProgressMsg(mState));
	}

	protected List<Listener<DownloadMsg>> mStateListener;

	public void removeStateListener(Listener<DownloadMsg> l) {
		if (mStateListener != null) {
			synchronized (mStateListener) {
				mStateListener.remove(l);
			}
		}
	}

	/**
	 * 下载的主方法
	 */
	public abstract void startDownload();

	/**
	 * 取消下载
	 */
	public abstract void stopDownload();

	/**
	 * 重置下载状态为未下载状态
	 */
	public void recoverDownloadState() {
		mState = UNDOWNLOAD_STATE;
	}

	public void setDownloadState(int state) {
		TSLog.d("setDownloadState:" + state);
		mState = state;
		updateProgress();
	}
}
