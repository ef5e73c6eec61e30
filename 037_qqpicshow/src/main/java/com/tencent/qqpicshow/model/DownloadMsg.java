/*
 * Models a download event as a type (progress or error) plus an int value. The factory methods
 * cache one shared instance per progress value and per error number, so repeated notifications
 * reuse the same objects.
 */
package com.tencent.qqpicshow.model;

import android.util.SparseArray;

public class DownloadMsg {
	public static final int TYPE_PROGRESS = 1;
	public static final int TYPE_ERROR = 2;

	public static final int ERROR_DOWNLOAD_HTTP_ERROR = 1;

	public int type;
	public int value;
	public int fromId = -1;

	public DownloadMsg(int type, int value) {
		this.type = type;
		this.value = value;
	}

	/**
	 * Only this constructor records a source id; messages from the factory methods keep fromId at
	 * -1.
	 */
	public DownloadMsg(int id, int type, int errorNo) {
		this.fromId = id;
		this.type = type;
		this.value = errorNo;
	}

	public boolean isProgress() {
		return type == TYPE_PROGRESS;
	}

	public boolean isError() {
		return type == TYPE_ERROR;
	}

	public static final SparseArray<DownloadMsg> progressMsgs = new SparseArray<DownloadMsg>();

	/**
	 * Returns the same instance for a repeated value, e.g. two calls with 40 yield one object, so
	 * its public fields are shared by every holder.
	 */
	public static DownloadMsg createProgressMsg(int progress) {
		DownloadMsg msg = progressMsgs.get(progress);
		if (msg == null) {
			msg = new DownloadMsg(TYPE_PROGRESS, progress);
			progressMsgs.put(progress, msg);
		}
		return msg;
	}

	public static final SparseArray<DownloadMsg> errorMsgs = new SparseArray<DownloadMsg>();

	public static DownloadMsg getErrorMsg(int errorNo) {
		DownloadMsg msg = errorMsgs.get(errorNo);
		if (msg == null) {
			msg = new DownloadMsg(TYPE_ERROR, errorNo);
			errorMsgs.put(errorNo, msg);
		}
		return msg;
	}
}
