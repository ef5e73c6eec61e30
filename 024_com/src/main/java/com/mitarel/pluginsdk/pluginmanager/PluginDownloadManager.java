/*
 * Downloads, patches, verifies and installs plugin packages, each keyed by a bid string.
 * download() rejects bad input or a bid already in the downloading map, and otherwise runs a
 * DownloadTask2 on a new thread. startTask() starts a download only when no other bid is in flight
 * and otherwise queues it, keeping one queued task per bid; finishTask() clears the bid and starts
 * the next queued task. A package moves through combineZip (bid_tmp.zip plus patch bid.zip gives a
 * new bid.zip), then checkAndPrepare (verify it and rename it to bid_tmp.zip, or fall back to the
 * bundled asset), then installPlugin, which adds a signature check and copies .so files.
 * installFromTemp moves the temp directory into the plugin directory.
 */
package com.mitarel.pluginsdk.pluginmanager;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.mitarel.pluginsdk.MitaRel;
import com.mitarel.pluginsdk.common.Constants;
import com.mitarel.pluginsdk.utils.FileUtils2;
import com.mitarel.pluginsdk.utils.FileVerifier;
import com.mitarel.pluginsdk.utils.LogUtils;
import com.mitarel.pluginsdk.utils.SignVerifier;
import com.tencent.biz.common.offline.util.IOfflineDownloader;
import com.tencent.biz.common.offline.util.OfflineDownloader;
import com.tencent.open.base.BspatchUtil;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class PluginDownloadManager {

	/**
	 * Result codes given to AsyncBack.loaded or returned by installPlugin; download itself only
	 * reports CODE_ERROR_PARAM and CODE_DOWNLOADING.
	 */
	public static final int CODE_SUCCESS = 0;
	public static final int CODE_ERROR_PARAM = 1;
	public static final int CODE_DOWN_ERROR = 2;
	public static final int CODE_OTHER_ERROR = 3;
	public static final int CODE_DOWNLOADING = 4;
	public static final int CODE_NO_UPDATE = 5;
	public static final int CODE_SERVER_ERR_LIMIT = 6;
	public static final int CODE_SERVER_ERR_DB = 7;
	public static final int CODE_CGI_ERR = 8;
	public static final int CODE_NEED_UPDATE = 9;
	public static final int CODE_RESULT_DATA_FORMAT_ERR = 10;
	public static final int CODE_RESULT_DATA_EMPTY = 11;
	public static final int CODE_VERSION_ERROR = 12;
	public static final int CODE_CHECK_UNZIP_FAILED = 13;
	public static final int CODE_CHECK_MD5_FAILED = 14;
	public static final int CODE_UNKNOW_ERR = -1;
	/**
	 * Bids with a download in flight, each mapped to 1; created lazily, so both null and empty
	 * mean nothing is running.
	 */
	protected HashMap downloading;
	IOfflineDownloader downloader = new OfflineDownloader();
	/**
	 * Tasks waiting behind the running download, at most one per bid, started first-in first-out
	 * by finishTask.
	 */
	protected ArrayList pendingTasks;
	/**
	 * Per-bid entries in the private "sp_plugin_zip_version" preferences; checkAndPrepare removes
	 * a bid's entry when its zip fails verification.
	 */
	protected SharedPreferences versionPrefs;

	private PluginDownloadManager() {
		// MitaRel.sContext must already be non-null when getInstance() is first called.
		versionPrefs = MitaRel.sContext.getSharedPreferences(
				"sp_plugin_zip_version", Context.MODE_PRIVATE);
	}

	static PluginDownloadManager instance;

	/**
	 * Creates the shared instance on the first call and returns the same one afterwards.
	 */
	public static PluginDownloadManager getInstance() {
		if (instance == null) {
			instance = new PluginDownloadManager();
		}
		return instance;
	}

	public final void download(Context context, String bid, String appName,
			AsyncBack callback, boolean useSaveFlow) {
		// Without a callback no result can be reported, so the request is dropped with no log.
		if (callback == null) {
			return;
		}
		if (context == null || TextUtils.isEmpty(bid)) {
			if (Constants.DEBUG_LOG) {
				Log.e("MitaRel_PluginSdk", "bid or context null ;bid = " + bid);
			}
			callback.loaded(null, CODE_ERROR_PARAM);
			return;
		}
		boolean isDownloading=false;
		//检测下载情况
		if(downloading!=null){
			Object object = downloading.get(bid);
			if(object!=null){
				isDownloading=true;
			}
		}
		// A second request for a bid that is still in downloading gets CODE_DOWNLOADING at once
		// instead of starting another thread.
		if (isDownloading) {
			if (Constants.DEBUG_LOG) {
				Log.d("MitaRel_PluginSdk", "isDownloading , bid =  " + bid);
			}
			callback.loaded(null, CODE_DOWNLOADING);
		} else {
			// DownloadTask2 runs on its own thread, so this method returns before any result other
			// than the two early ones.
			new Thread(new DownloadTask2(this, context, bid, appName, callback, useSaveFlow))
					.start();
		}
	}

	/**
	 * If any bid is in flight the task is queued instead of started. Example: while A downloads, a
	 * first request for B is queued and a second request for B returns at the loop below without
	 * being added.
	 */
	protected final void startTask(PluginTask task) {
		boolean isNeedAdInTask=false;
		if(downloading!=null&&downloading.size()>0){
			isNeedAdInTask = true;
		}
		if (isNeedAdInTask) {
			if (pendingTasks == null) {
                this.pendingTasks = new ArrayList();
            }
			Iterator iterator = this.pendingTasks.iterator();
			while (iterator.hasNext()) {
				if (task.bid.equals(((PluginTask) iterator.next()).bid)) {
					return;
				}
			}
			this.pendingTasks.add(task);
			return;
		}
		String bid=task.bid;
		if(downloading==null){
			downloading=new HashMap();
		}
		// Marking the bid before starting makes later download() calls for it report
		// CODE_DOWNLOADING.
		if(downloading.get(bid)==null){
			downloading.put(bid, 1);
		}
		this.downloader.startDownload(task.context, task.downloadUrl, task.savePath,new DownloadCallback(this, task));
	}

	protected final void finishTask(String bid) {
		if (downloading == null) {
			// With no map, nothing is counted as running, so queued tasks are discarded rather
			// than started.
			if ((this.pendingTasks != null) && (!this.pendingTasks.isEmpty())) {
				this.pendingTasks.clear();
			}
		} else {
			Object entry = downloading.get(bid);
			if (entry != null) {
				downloading.remove(bid);
			}
			if ((this.pendingTasks != null) && (!this.pendingTasks.isEmpty())) {
				// The head of the queue goes to startTask, which starts it only if no bid is left
				// in downloading.
				PluginTask task = (PluginTask) this.pendingTasks.remove(0);
				startTask(task);

			}
		}
	}

	// 安装插件
	protected final int installPlugin(String bid, String nowVersionS, int $version) {
		int realVersion = PluginPaths.getLocalVersion(bid);
		int assetVerion = PluginPaths.getAssetVersion(bid);
		if (Constants.DEBUG_LOG) {
			Log.d("MitaRel_PluginSdk", "zipver = " + $version + " localVer = "
					+ realVersion + " assetVer = " + assetVerion);
		}
		//只有当版本不低于本地版本和内置版本时才安装
		if($version<realVersion||$version<assetVerion){
			return CODE_VERSION_ERROR;
		}

		long installStart = System.currentTimeMillis();
		long timeStemp = 0;
		String pluginTempDir = PluginPaths.getTempDir(bid);

		LogUtils.log("install start!");
		// Verifies the zip against the temp directory and leaves it as bid_tmp.zip, the base for
		// the next patch.
		if (!checkAndPrepare(bid, pluginTempDir))
			return CODE_CHECK_UNZIP_FAILED;
		timeStemp = System.currentTimeMillis();
		LogUtils.log("install success! + time = " + (timeStemp - installStart));
		installStart = System.currentTimeMillis();
		File tempFile = new File(pluginTempDir);
		// The temp directory must exist and pass SignVerifier, otherwise CODE_CHECK_MD5_FAILED.
		if (!tempFile.exists() || !SignVerifier.verify(pluginTempDir, bid))
			return CODE_CHECK_MD5_FAILED;
		timeStemp = System.currentTimeMillis();
		LogUtils.log("check sign success! + time = " + (timeStemp - installStart));
		installStart = System.currentTimeMillis();
		// nowVersionS is appended directly, with no separator added, to form the .so source path.
		String pluginTempLibPath = pluginTempDir
				+ nowVersionS;
		FileUtils2.copySoFiles(MitaRel.sContext, pluginTempLibPath, PluginPaths.getSoDir(bid));
		timeStemp = System.currentTimeMillis();
		LogUtils.log("moveso success! + time = " + (timeStemp - installStart));
		return CODE_SUCCESS;
	}

	/**
	 * 用补丁包合并上次保存的zip包，生成新的zip包，exp
	 * bid_tmp.zip + bid.zip(补丁) = bid.zip
	 * 
	 * @param bid
	 * @return 合并结果；文件缺失或合并出错时删除bid.zip并返回false
	 */
	// 合并zip包
	protected static boolean combineZip(String bid) {
		String zipRootDir = PluginPaths.getRootDir();
		String patchZipFile = zipRootDir + bid + ".zip";
		String bakZipFile = zipRootDir + bid + "_tmp.zip";
		if (new File(bakZipFile).exists() && new File(patchZipFile).exists()) {
			try {
				// The patch output overwrites bid.zip; a false result from patch is returned as
				// is, without deleting anything.
				return BspatchUtil.patch(bakZipFile, patchZipFile,
						patchZipFile);
			} catch (Throwable e) {
				if(Constants.DEBUG_LOG){
					Log.e("MitaRel_PluginSdk", "combineZip failed! + zipRootDir = " + zipRootDir + " ;patchZipFile = " + patchZipFile +";bakZipFile = " + bakZipFile);
					e.printStackTrace();
				}

			}
		}
		// Reached when either file is missing or patching threw, so the unusable patch is removed.
		FileUtils2.deleteFile(patchZipFile);
		return false;

	}

	public static boolean loadAssetZip(String bid) {
		return loadAssetZip(bid, PluginPaths.getPluginDir(bid));
	}

	/**
	 * Copies the bundled asset plugin/bid/bid.zip to bid_tmp.zip and verifies it against
	 * pluginDir; on failure it deletes both pluginDir and the copy.
	 */
	private static boolean loadAssetZip(String bid, String pluginDir) {
		String zipRootDir = PluginPaths.getRootDir();
		String bakZipFile = zipRootDir + bid + "_tmp.zip";

		boolean success = copyAssetToFile(MitaRel.sContext, "plugin/"
				+ bid + "/" + bid + ".zip", bakZipFile);
		File zipFile = new File(bakZipFile);

		boolean check = (success && zipFile.exists());
		if (check) {
			boolean sign = FileVerifier.verifyFile(bakZipFile, pluginDir);
			if (!sign) {// not pass!
				// delete old
				FileUtils2.deleteDir(pluginDir);
				FileUtils2.deleteFile(bakZipFile);
			} else {
				return true;
			}
		}
		return false;
	}

	public final boolean prepareZip(String bid) {

		String pluginDir = PluginPaths.getPluginDir(bid);

		return checkAndPrepare(bid, pluginDir);

	}

	/**
	 * 将插件临时目录中的插件文件复制到插件安装目录，然后清理插件临时目录。
	 * 
	 * @param bid
	 * @return 复制结果
	 */
	public static boolean installFromTemp(String bid) {
		String pluginTempDir = PluginPaths.getTempDir(bid);
		boolean useZip = FileUtils2.copyFiles(pluginTempDir,
				PluginPaths.getPluginDir(bid), true);
		FileUtils2.clearDir(pluginTempDir);
		return useZip;
	}

	/**
	 * Prefers a downloaded bid.zip over the bundled asset. A zip that fails verification is
	 * deleted along with pluginDir and the bid's version entry; one that passes is renamed to
	 * bid_tmp.zip, and the rename result is returned.
	 */
	private boolean checkAndPrepare(String bid, String pluginDir) {
		String bakZipFile = PluginPaths.getRootDir() + bid + ".zip";

		String tempZipFile = PluginPaths.getRootDir() + bid
				+ "_tmp.zip";

		boolean success = true;

		File zipFile = new File(bakZipFile);
		if (!zipFile.exists()) {
			return loadAssetZip(bid, pluginDir);
		} else {
			boolean sign = FileVerifier.verifyFile(bakZipFile, pluginDir);
			if (!sign) {// not pass!
				// delete old
				FileUtils2.deleteDir(pluginDir);
				FileUtils2.deleteFile(bakZipFile);
				versionPrefs.edit().remove(bid).commit();
				return false;
			} else {
				// 生成tmp，等待操作
				zipFile = new File(bakZipFile);
				if (zipFile.exists()) {
					File tmpZipFile = new File(tempZipFile);
					success = zipFile.renameTo(tmpZipFile);
				}
			}
		}

		return success;
	}

	private static boolean copyAssetToFile(Context context, String srcFileName,
			String destFileName) {
		int byteread = 0;
		InputStream in = null;
		FileOutputStream fos = null;
		try {
			in = context.getAssets().open(srcFileName);
			File outFile = new File(destFileName);
			fos = new FileOutputStream(outFile);
			byte[] buffer = new byte[4096];
			// Copies in 4096-byte chunks until read() returns -1 at end of stream.
			while ((byteread = in.read(buffer)) != -1) {
				fos.write(buffer, 0, byteread);
			}
			fos.flush();
			in.close();
			fos.close();
			return true;
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Also covers the exception path; closing a stream a second time has no effect under
			// the Closeable contract.
			closeQuietly(in);
			closeQuietly(fos);
		}
		return false;

	}

	private static void closeQuietly(Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

}
