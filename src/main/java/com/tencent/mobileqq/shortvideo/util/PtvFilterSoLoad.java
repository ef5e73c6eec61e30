package com.tencent.mobileqq.shortvideo.util;

import android.content.Context;

import com.tencent.common.app.AppInterface;

/** Loads the filter library of the short video camera once PtvSoDownLoadManager has it. */
public class PtvFilterSoLoad {
	/** Told how the filter library's download goes, with the states of VideoEnvironment.ShortVideoDownload. */
	public interface FilterVideoSoCallback {
		void onFilterSoProgress(int state);
	}

	/** Loads the filter library from the app's library folder; false when it is missing or can't load. */
	public static boolean loadFilterSo(AppInterface app, Context context) {
		return PtvSoDownLoadManager.loadSo(context, PtvSoDownLoadManager.FILTER_SO);
	}
}
