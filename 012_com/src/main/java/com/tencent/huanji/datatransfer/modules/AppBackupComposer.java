/*
 * Backs up a chosen set of installed apps, one app per compose call. init2 matches the package
 * names in items against getInstalledApps and keeps the matches in items order. Each
 * implementComposeOneEntity call then takes appInfos[currentIndex]. When Global.loadingDone is
 * set, it writes a serialized UserAppInfo record (label, package, APK size, PNG icon) into the
 * cache directory. Otherwise it uses the APK file itself. The resulting file and the display label
 * are appended to two parallel lists, read through getFiles and getAppNames.
 */
package com.tencent.huanji.datatransfer.modules;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.tencent.huanji.Global;
import com.tencent.huanji.QHuanjiAppInterface;
import com.tencent.huanji.protocol.jce.UserAppInfo;
import com.tencent.huanji.utils.FileUtil;
import com.tencent.huanji.utils.JceUtils;
import com.tencent.huanji.utils.MyLogger;
import com.tencent.huanji.utils.XLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import mqq.app.MobileQQ;

public class AppBackupComposer extends Composer {

	/**
	 * Position of the next app in appInfos. init2 resets it to 0, and it advances by one per
	 * compose call.
	 */
	private int currentIndex;
	private List<ApplicationInfo> appInfos;
	/**
	 * backupFiles and appNames share indexes: entry i of each belongs to the same app. An entry is
	 * added only when its file exists.
	 */
	private ArrayList<File> backupFiles;
	private ArrayList<String> appNames;
	/**
	 * Subdirectory under dirPath that holds the per-package record files in LAN mode.
	 */
	private String dirName = "secondpassapp";

	public AppBackupComposer(Context context) {
		super(context);
	}
	
	@Override
	public final int getModuleType2() {
		return 16;
	}


	@Override
	public final int getCount2() {
		int count = 0;
		// Null and empty both give 0, so after onEnd2 clears the list the count is 0.
		if (this.appInfos != null && this.appInfos.size() > 0) {
			count = this.appInfos.size();
		}
		MyLogger.debug("DataTransfer/AppBackupComposer", "getCount():" + count);
		return count;
	}

	@Override
	public final boolean init2() {
		boolean result = false;
		// With null items, appInfos keeps its old value, so on a first call the count is 0 and
		// isAfterLast2 is true. The two output lists are still created, so getFiles does not
		// return null.
		if (this.items != null) {
			List<ApplicationInfo> installedApps = getInstalledApps(this.context);
			HashMap<String, ApplicationInfo> appMaps = new HashMap<String, ApplicationInfo>();
			if (installedApps != null) {
				for (ApplicationInfo appInfo : installedApps) {
					appMaps.put(appInfo.packageName, appInfo);
				}
			}
			this.appInfos = new ArrayList<ApplicationInfo>();
			// Names that are not installed, or that the filter drops, are skipped without notice.
			// Duplicates are kept: items [a, x, a] with x missing gives appInfos [a, a].
			for (int i = 0; i < this.items.size(); i++) {
				ApplicationInfo appInfo = (ApplicationInfo) appMaps
						.get(this.items.get(i));
				if (appInfo != null) {
					this.appInfos.add(appInfo);
				}
			}
			this.currentIndex = 0;
			result = true;
		}
		this.backupFiles = new ArrayList<File>();
		this.appNames = new ArrayList<String>();
		MyLogger.debug("DataTransfer/AppBackupComposer", "init():" + result);
		return result;
	}

	@Override
	public final boolean isAfterLast2() {
		boolean result = true;
		if (this.appInfos != null && this.currentIndex < this.appInfos.size()) {
			result = false;
		}
		MyLogger.debug("DataTransfer/AppBackupComposer", "isAfterLast():" + result);
		return result;
	}

	@Override
	public final boolean implementComposeOneEntity() {
		// Returns true even when the list is exhausted or the app has no source dir. The index
		// advances in every case inside this branch.
		if (this.appInfos != null && this.currentIndex < this.appInfos.size()) {
			ApplicationInfo applicationInfo = (ApplicationInfo) this.appInfos
					.get(this.currentIndex);

			String sourceDir = applicationInfo.publicSourceDir;
			String appName = applicationInfo.loadLabel(this.context.getPackageManager()).toString();

			if (TextUtils.isEmpty(appName)) {
				appName = applicationInfo.packageName;
			}

			if (!TextUtils.isEmpty(sourceDir)) {
				File file = null;
				// The two branches produce different files: a small metadata record when loading
				// is done, otherwise the APK at publicSourceDir.
				if (Global.loadingDone) {
					QHuanjiAppInterface.getMobileQQ();
					PackageManager pm = MobileQQ.getContext()
							.getBaseContext().getPackageManager();
					CharSequence localObject = null;
					if (pm != null)
						localObject = pm.getApplicationLabel(applicationInfo);
					UserAppInfo appInfo = new UserAppInfo();
					appInfo.appName = (localObject == null ? applicationInfo.packageName
							: localObject.toString());
					appInfo.pkgName = applicationInfo.packageName;
					
					appInfo.appSize = (int) FileUtil
							.getFileLength(sourceDir);

					// Icons that are not BitmapDrawable, such as adaptive icons, are drawn onto a
					// bitmap.
					Drawable icon = applicationInfo
							.loadIcon(this.context.getPackageManager());
					Bitmap bitmap = null;
					if (icon instanceof BitmapDrawable) {
						bitmap = ((BitmapDrawable) icon).getBitmap();
					} else if (icon != null) {
						// Drawables without an intrinsic size report -1; the floor of 1 makes
						// createBitmap receive a valid size.
						int w = Math.max(1, icon.getIntrinsicWidth());
						int h = Math.max(1, icon.getIntrinsicHeight());
						bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
						Canvas canvas = new Canvas(bitmap);
						icon.setBounds(0, 0, w, h);
						icon.draw(canvas);
					}
					if (bitmap != null) {
						ByteArrayOutputStream baos = new ByteArrayOutputStream();
						// PNG is lossless, so the quality argument 0 is ignored.
						bitmap.compress(Bitmap.CompressFormat.PNG, 0, baos);
						appInfo.appIcon = baos.toByteArray();
					}
					// getBackupFile returns a file only in LAN mode with a non-empty app list; the
					// record path comes from it.
					String savePath = getBackupFile(appInfo.pkgName)
							.getAbsolutePath();

					byte[] buffer = JceUtils.serialize(appInfo);
					FileUtil.writeBytesToFile(buffer, savePath);
					file = new File(savePath);
				} else {
					file = new File(sourceDir);
				}

				// The app is left out of both lists when the record was not written or the APK
				// path is missing.
				if (file.exists()) {
					this.backupFiles.add(file);
					this.appNames.add(appName);
				}
			}

			this.currentIndex += 1;
		}
		return true;
	}

	private File getBackupFile(String pkgName) {
		File appCacheDir = null;
		// Path layout is dirPath/secondpassapp/<pkg>.obj, for example package a.b gives
		// dirPath/secondpassapp/a.b.obj.
		if ((this.backupType == Composer$BackupType.LAN) && (getCount2() > 0)) {
			appCacheDir = new File(this.dirPath + File.separator + this.dirName);
			if (!appCacheDir.exists()) {
				appCacheDir.mkdirs();
			}
			File cacheFile = new File(appCacheDir.getAbsolutePath()
					+ File.separator + pkgName + ".obj");
			// A failed create is only logged, and the File object is returned anyway.
			if (!cacheFile.exists()) {
				try {
					cacheFile.createNewFile();
				} catch (Exception e) {
					XLog.error("mjh", "AppBackupComposer创建秒传文件失败. path:"
							+ cacheFile.getAbsolutePath());
				}
			}
			return cacheFile;
		}
		return null;
	}

	/**
	 * Returns null when context is null or getInstalledApplications throws. If iteration throws,
	 * it returns the apps gathered so far.
	 */
	public static List<ApplicationInfo> getInstalledApps(Context context) {
		List<ApplicationInfo> apps = null;
		if (context == null)
			return apps;
		try {
			List<ApplicationInfo> ret = context.getPackageManager()
					.getInstalledApplications(0);
			apps = new ArrayList<ApplicationInfo>();
			Iterator<ApplicationInfo> iter = ret.iterator();
			while (iter.hasNext()) {
				ApplicationInfo app = iter.next();
				// non-system apps, plus updated system apps outside com.google.android
				if ((app.flags & 0x1) <= 0) {
					apps.add(app);
				} else {
					if (((app.flags & 0x80) == 0)
							|| (app.packageName.startsWith("com.google.android")))
						continue;
					apps.add(app);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return apps;
	}

	@Override
	public final void onEnd2() {
		super.onEnd2();
		// Only appInfos is cleared. backupFiles and appNames stay filled for callers that read
		// them after the end.
		if (this.appInfos != null) {
			this.appInfos.clear();
		}
		MyLogger.debug("DataTransfer/AppBackupComposer", "onEnd()");
	}

	@Override
	public final void onStart2() {
		super.onStart2();
		int count = getCount2();
		// The output directory is created only when there is at least one app to back up.
		if (count > 0) {
			File file = new File(this.dirPath);
			if (!file.exists()) {
				file.mkdirs();
			}
		}
	}

	@Override
	public String getFilePath2() {
		return this.dirPath;
	}

	@Override
	public ArrayList<File> getFiles() {
		return this.backupFiles;
	}

	public ArrayList<String> getAppNames() {
		return this.appNames;
	}

}
