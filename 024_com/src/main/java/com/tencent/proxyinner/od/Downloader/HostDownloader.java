/*
 * Downloads and installs a newer SDK package for the current proxy. download() starts a background
 * thread that reads the check-config JSON, compares its sdkVersion with the highest local version,
 * and passes the zip URL and temp path to onStart. The host then reports progress and the result
 * through the two onHostNotify callbacks. On success the zip is hash-checked, unpacked into a temp
 * folder, renamed to a folder named by the version, and deleted. runImpl must run first, because
 * the result callback reads the paths, hash and version it sets.
 */
package com.tencent.proxyinner.od.Downloader;

import android.text.TextUtils;
import android.util.Log;

import com.tencent.proxyinner.log.ODLog;
import com.tencent.proxyinner.od.ODPlugin;
import com.tencent.proxyinner.utility.ODApkUtility;

import java.io.File;

import org.json.JSONObject;

public class HostDownloader extends PluginUpdater {
	
	private String mRootPath = "";
	private String mPluginFile = "";
	private String mHash = "";
	
	private int mSDKVersion = 0;

	private static final String TAG = "ODSDK|HostDownloader";

	@Override
	protected void requestHasPlugin() {

	}

	@Override
	protected void download() {
		Thread thread = new Thread() {
			@Override
			public void run() {
				runImpl();
			}
		};
		thread.start();
	}

	/**
	 * Reports progress 0, 5 and 10 while it prepares; the download itself is then reported in the
	 * 10–90 band.
	 */
	private void runImpl() {
		String sdkPath = pluginMgr.getSdkPath();			// sdk目录
		mRootPath = pluginMgr.getSdkPathForCurrentProxy();	// 当前代理的sdk目录
		int localSdkVersion = pluginMgr.getMaxSdkVersion();

		onProgress(0);

		pluginMgr.createFolder(sdkPath);
		pluginMgr.createFolder(mRootPath);

		// 获取sdk配置json
		String strJson = ODPlugin.getInstance().getCheckConfigString();
		if (strJson == null || TextUtils.isEmpty(strJson)) {
			setLastError("strJson == null");
			onCompleted(2);
			return;
		}

		onProgress(5);

		// 是否有新版本
		boolean newVersion = false;
		// 下载地址
		String url = "";

		try {
			JSONObject objectData;
			JSONObject objectVersions;

			objectData = new JSONObject(strJson).getJSONObject("data");
			objectVersions = objectData.getJSONObject("versions");

			newVersion = (objectVersions.getInt("newVersion") == 1);
			mSDKVersion = Integer.parseInt(objectVersions.getString("sdkVersion"));
			url = objectVersions.getString("url");
			mHash = objectVersions.getString("hash");
		} catch (Exception e) {
			setLastError(e.toString());
			onCompleted(3);
			return;
		}

		// Stops with code 5 when the server marks no new version, or its version is not above the
		// local maximum (server 12 against local 12 stops).
		if (!newVersion || mSDKVersion <= localSdkVersion) {
			onCompleted(5);
			return;
		}

		onProgress(10);

		mPluginFile = mRootPath + "/" + "temp.zip";

		downloadFile(url, mPluginFile);
	}

	/**
	 * Children go first because File.delete removes only empty directories; listFiles is null for
	 * a plain file.
	 */
	private static void deleteRecursive(File file) {
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				deleteRecursive(child);
			}
		}
		file.delete();
	}

	private void downloadFile(String url, String temppath) {
		onStart(url, temppath);
		return;
	}

	@Override
	public void onHostNotifyDownloadFileProgress(Long len, Long totallen) {

		int sp = 10;
		int ep = 90; 			

		// Maps the downloaded share onto 10–90; for example, 50 of 100 bytes gives 10 + 40 = 50. A
		// zero total yields NaN or infinity, which the casts and clamps turn into 10 or 90.
		double rate = sp + 80 * len * 1.0 / totallen;

		int irate = (int) rate;

		if (irate < sp) {
			irate = sp;
		} 

		if (irate > ep) {
			irate = ep;
		}

		if (ODApkUtility.isTestEnv()) {
			Log.i(TAG, "HostDownloader下载SDK，len = " + len + ", 总进度：" + len + "/"
					+ totallen);
		}

		onProgress(irate);
	}

	@Override
	public void onHostNotifyDownloadFileResult(boolean bSuss, int iResult, String szMsg) {

		if (bSuss) {

			if (ODApkUtility.isTestEnv()) {
				ODLog.i(TAG, "HostDownloader下载SDK成功");
			}

			// A hash mismatch ends with code 6 before anything is unpacked.
			if (!checkMd5(mPluginFile, mHash)) {
				onCompleted(6);
				return;
			}

			onProgress(95);

			String tmpPath = mRootPath + "/" + "temp";
			File f = new File(tmpPath);
			if (f.exists()) {
				// Clears a leftover temp folder so that stale files do not mix into the new
				// unpack.
				deleteRecursive(f);
			}

			if (!unzip(mPluginFile, tmpPath + "/")) {
				onCompleted(7);
				return;
			}

			File tempFile = new File(tmpPath);			// 目录名称：temp
			File finalFile = new File(mRootPath + "/" + mSDKVersion);			// 目录名称：sdk版本号
			// An existing folder for the same version is replaced.
			if (finalFile.exists()) {
				deleteRecursive(finalFile);
			}

			if (tempFile.exists()) {
				tempFile.renameTo(finalFile);			// 重命名
			}

			File zipFile = new File(mPluginFile);			// 删除临时创建的zip文件
			zipFile.delete();

			onProgress(100);

			onCompleted(0);

		} else {

			if (ODApkUtility.isTestEnv()) {
				ODLog.i(TAG, "HostDownloader下载SDK失败");
			}

			// Keeps the host's message and code for callers, then completes with 4.
			setLastError(szMsg);
			setLastResponseCode(iResult);
			onCompleted(4);
		}

	}
}
