package com.tencent.mobileqq.shortvideo.util;

import android.content.Context;

import com.tencent.common.app.AppInterface;
import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.shortvideo.VideoEnvironment;
import com.tencent.mobileqq.utils.NetworkUtil;
import com.tencent.qphone.base.util.QLog;

import java.io.File;

/**
 * Gets the native libraries of the short video camera (video codec and filters) for the screens
 * that need them, and tells their listeners the state: a library already in the app's library
 * folder ("ptv_so") is ready (101); else it is downloaded, which without network, or from the
 * maker's download server that this build has not, fails (-4).
 */
public class PtvSoDownLoadManager {
	private static final String TAG = "PtvSoDownLoadManager";
	public static final String VIDEO_SO = "libAVCodec.so";
	public static final String FILTER_SO = "libPtvFilter.so";
	public static final int STATE_READY = 101;
	public static final int STATE_FAILED = -4;

	/** The folder the libraries are kept in. */
	public static File soDir(Context context) {
		return context.getDir("ptv_so", Context.MODE_PRIVATE);
	}

	static boolean isInstalled(Context context, String name) {
		File so = new File(soDir(context), name);
		return so.isFile() && so.length() > 0;
	}

	/** The state of a library: ready when installed, else the result of its download. */
	static int stateOf(String name) {
		Context context = BaseApplicationImpl.getContext();
		if (isInstalled(context, name))
			return STATE_READY;
		if (QLog.isColorLevel())
			QLog.d(TAG, 2, name + (NetworkUtil.isNetSupport(context) ? ": no download server" : ": no network"));
		return STATE_FAILED;
	}

	public static boolean loadSo(Context context, String name) {
		if (!isInstalled(context, name))
			return false;
		try {
			System.load(new File(soDir(context), name).getAbsolutePath());
			return true;
		} catch (Throwable e) {
			QLog.e(TAG, 1, "load " + name, e);
			return false;
		}
	}

	public static void downloadVideoSo(AppInterface app, VideoEnvironment.ShortVideoDownload listener, boolean silent) {
		listener.onVideoSoProgress(stateOf(VIDEO_SO));
	}

	/** The short-video library, as downloadVideoSo. */
	public static void downloadShortVideoSo(AppInterface app, VideoEnvironment.ShortVideoDownload listener, boolean silent) {
		downloadVideoSo(app, listener, silent);
	}

	public static void downloadFilterSo(AppInterface app, boolean silent, PtvFilterSoLoad.FilterVideoSoCallback callback) {
		callback.onFilterSoProgress(stateOf(FILTER_SO));
	}

	/** A listener is told the state at once when it asks, so none stays registered to be removed. */
	public static void removeVideoDownloadListener(VideoEnvironment.ShortVideoDownload listener) {
	}

	/** As removeVideoDownloadListener. */
	public static void removeShortVideoDownload(VideoEnvironment.ShortVideoDownload listener) {
		removeVideoDownloadListener(listener);
	}

	public static void removeFilterSoCallback(PtvFilterSoLoad.FilterVideoSoCallback callback) {
	}
}
