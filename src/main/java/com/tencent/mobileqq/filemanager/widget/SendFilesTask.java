package com.tencent.mobileqq.filemanager.widget;

import android.os.AsyncTask;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.filemanager.data.FMDataCache;
import com.tencent.mobileqq.filemanager.data.FileInfo;
import com.tencent.mobileqq.filemanager.util.FileUtil;

import java.util.List;

/**
 * Prepares a send of a SendBottomBar under its progress dialog: picked local files that are no
 * longer on the device are dropped from the selection off the UI thread, then the bar goes on to
 * send what is left (asking first where it must). With nothing left, only the bar is refreshed.
 */
public class SendFilesTask extends AsyncTask<Void, Void, Integer> {
	final SendBottomBar bar;

	public SendFilesTask(SendBottomBar bar) {
		this.bar = bar;
	}

	@Override
	protected void onPreExecute() {
		bar.showProgress(R.string.loading);
	}

	@Override
	protected Integer doInBackground(Void... params) {
		List<FileInfo> files = FMDataCache.getSelectedFiles();
		int left = 0;
		for (FileInfo info : files) {
			if (FileUtil.fileExists(info.getPath())) {
				left++;
			} else {
				FMDataCache.removeSelected(info);
			}
		}
		return left;
	}

	@Override
	protected void onPostExecute(Integer left) {
		bar.dismissProgress();
		if (left > 0) {
			bar.confirmSendIfNeeded();
		} else {
			bar.refreshBottomBar();
		}
	}
}
