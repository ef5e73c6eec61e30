package com.tencent.mobileqq.troop.homework.plugin.widget;

import android.os.Handler;

import com.tencent.mobileqq.troop.homework.plugin.TroopHomeworkUtils;

import java.io.File;

/**
 * Fetches the voice record that the controller's last startDownload named (its key is the record's
 * url, its value the local path) and tells the controller's handler STATUS_SUCCESS or STATUS_FAILED.
 */
public class DownloadTask implements Runnable {
	final HWRecordInfoController controller;

	public DownloadTask(HWRecordInfoController controller) {
		this.controller = controller;
	}

	public void run() {
		String url = HWRecordInfoController.getKey(controller);
		String path = HWRecordInfoController.getValue(controller);
		File file = new File(path);
		// a file of an earlier try is dropped first, so a failed download leaves none behind
		file.delete();
		TroopHomeworkUtils.downloadFile(url, path);
		Handler handler = HWRecordInfoController.getHandler(controller);
		handler.sendEmptyMessage(file.length() > 0 ? HWRecordInfoController.STATUS_SUCCESS : HWRecordInfoController.STATUS_FAILED);
	}
}
