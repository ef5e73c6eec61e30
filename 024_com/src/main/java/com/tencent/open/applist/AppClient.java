/*
 * Static helpers that open local HTML pages in an embedded web activity and that launch, install
 * or uninstall other apps. Each page opener first sets Common.mContext if it is still null. It
 * then copies the "Page" asset folder into Common.getHomePath() when the target page file is
 * missing, and starts a web activity with the bundle keys APP_URL and, for some pages, APP_PARAMS.
 * If the file is still missing after the copy, the URL points into android_asset instead.
 * startOpenApp gets fresh keys through ChangeTokenAfterLoginHelper and then calls the deprecated
 * openAppDetail, which opens the detail page or launches the app. The launch helpers share one
 * static cache of package names to launcher activities.
 */
package com.tencent.open.applist;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.tencent.open.adapter.datamodel.OpenWUserSigInfo;
import com.tencent.open.applist.util.ChangeTokenAfterLoginHelper;
import com.tencent.open.applist.util.Common;
import com.tencent.open.applist.util.FileUtils;
import com.tencent.open.adapter.CommonDataAdapter;
import com.tencent.open.base.LogUtility;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import unnamed.AppClientWorker;

public class AppClient {
	/**
	 * Maps a package name to its launcher activity class name and is filled by getStartPackage.
	 * Entries are only added, never replaced or removed, and they last as long as the process.
	 */
	private static Map sMapPackageAndActivity = new HashMap();

	public AppClient() {
	}

	public static void start() {
		// Runs AppClientWorker on a new named thread and returns at once; nothing here waits for
		// it.
		new Thread(new AppClientWorker(), "appClient thread").start();
	}

	/**
	 * 打开后台消息中心的接口
	 * 
	 * @param activity
	 */
	public static void openMsgCenter(Activity activity) {
		// Later helpers such as appIsExists read Common.mContext, so the application context is
		// stored here first if no caller has set it yet.
		if (Common.mContext == null)
			Common.mContext = activity.getApplicationContext();

		String msgPath = Common.getSystemFolderPath() + File.separator
				+ "msg.htm";// 后台消息页和应用详情页提取到桌面assets的路径
		File file = new File(msgPath);
		// Only a missing msg.htm triggers the copy, and the copy takes the whole "Page" asset
		// folder, not just this one page.
		if (!file.exists()) {// 第一次初始化要加载的page目录
			FileUtils.copyAssets(activity, "Page", Common
					.getHomePath());
		}

		Intent intent = new Intent(activity, QZoneEmbeddedDetailWebActivity.class);
		Bundle bundle = new Bundle();// 传递到webview中的参数
		String strUrl = null;
		// The file is checked again after the copy. If it is still missing, the page is loaded
		// from the APK assets and "from=-10" goes in APP_PARAMS instead of being appended to the
		// URL.
		if (!file.exists()) {
			strUrl = "file:///android_asset/Page/system/msg.htm";
			String params = "from=-10";
			bundle.putString("APP_PARAMS", params);
		} else {
			strUrl = "file:///" + msgPath + "?from=-10";
		}
		bundle.putString("APP_URL", strUrl);

		intent.putExtras(bundle);

		// Request code 200 lets the calling activity see in onActivityResult when this page
		// closes.
		activity.startActivityForResult(intent, 200);
	}

	/**
	 * 打开游戏详情页的接口
	 * 
	 * @param context
	 * @param appId
	 *            游戏详情页的appid
	 */
	public static void openAppDetail(Context context, String appId) {
		if (Common.mContext == null)
			Common.mContext = context.getApplicationContext();

		String url = null;
		final String detailPath = Common.getSystemFolderPath() + File.separator
				+ "detail.htm";// 后台消息页和应用详情页提取到桌面assets的路径
		File detailFile = new File(detailPath);
		if (!detailFile.exists()) {// 第一次初始化要加载的page目录
			FileUtils.copyAssets(context, "Page", Common
					.getHomePath());
		}

		Intent intent = new Intent(context, QZoneEmbeddedDetailWebActivity.class);
		Bundle bundle = new Bundle();// 传递到webview中的参数
		if (detailFile.exists())
			url = "file:///" + detailPath + "?from=-10&im_id=" + appId;
		else {
			url = "file:///android_asset/Page/system/detail.htm";
			String params = "from=-10&im_id=" + appId;
			bundle.putString("APP_PARAMS", params);
		}
		bundle.putString("APP_URL", url);

		intent.putExtras(bundle);

		// context may not be an Activity, and starting an activity from a non-Activity context
		// needs a new task.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * 打开应用详情页 from a feed: the page takes the app by its id. The feed's app id, sub id and
	 * source say where it was opened from, for the page's statistics, which this build does not report.
	 */
	public static void openAppDetail(Context context, String appId, int feedAppId, int feedSubId, int source) {
		if (Common.mContext == null)
			Common.mContext = context.getApplicationContext();

		String url = null;
		final String infoPath = Common.getSystemFolderPath() + File.separator + "appinfo.html";
		File infoFile = new File(infoPath);
		if (!infoFile.exists()) {
			FileUtils.copyAssets(context, "Page", Common.getHomePath());
		}

		Intent intent = new Intent(context, QZoneEmbeddedDetailWebActivity.class);
		Bundle bundle = new Bundle();
		// Unlike the other openers, this one sets APP_PARAMS in both branches, so with the copied
		// file the same query is in the URL and in the bundle.
		String params = "from=-10&id=" + appId;
		if (infoFile.exists())
			url = "file:///" + infoPath + "?" + params;
		else
			url = "file:///android_asset/Page/system/appinfo.html";
		bundle.putString("APP_PARAMS", params);
		bundle.putString("APP_URL", url);
		intent.putExtras(bundle);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * 打开游戏详情页的接口
	 * 
	 * @param activity
	 * @param appId
	 *            游戏详情页的appid
	 * @param packName
	 *            游戏详情页的包名
	 * @param oid
	 *            (传给目标应用的参数)
	 * @param okey
	 *            (传给目标应用的参数)
	 * @param baseLoginStr
	 *            (传给目标应用的参数)
	 */
	@Deprecated
	public static void openAppDetail(final Activity activity, final String appId, final String packName,
			final String oid, final String okey, final String baseLoginStr) {

		if (Common.mContext == null)
			Common.mContext = activity.getApplicationContext();

		// appIsExists reads Common.mContext, which is set just above. A package that is not
		// installed gets the detail page in QZoneAppWebViewActivity with only im_id in the query;
		// an installed one is launched directly.
		if (!appIsExists(packName)) {
			final String detailPath = Common.getSystemFolderPath() + File.separator + "detail.htm";// 后台消息页和应用详情页提取到桌面assets的路径
			File detailFile = new File(detailPath);
			if (!detailFile.exists()) {// 第一次初始化要加载的page目录
				FileUtils.copyAssets(activity, "Page", Common.getHomePath());
			}
			String url = "";
			if (detailFile.exists())
				url = "file:///" + detailPath + "?im_id=" + appId;
			else
				url = "file:///android_asset/Page/system/detail.htm?im_id=" + appId;

			Intent intent = new Intent(activity, QZoneAppWebViewActivity.class);

			Bundle bundle = new Bundle();
			bundle.putString("APP_URL", url);
			// The test runs over the whole URL, appId included. When it contains bid=211 or
			// bid=212, the extra isrequireqauth is set to true.
			if (url.indexOf("bid=211") != -1 || url.indexOf("bid=212") != -1)
				bundle.putBoolean("isrequireqauth", true);
			intent.putExtras(bundle);

			activity.startActivityForResult(intent, 200);
		} else {
			try {
				// The package name is used as the intent action, limited to that package. If no
				// activity handles that action, startActivity throws, and startAppWithData starts
				// the app's launcher entry instead, without these four extras.
				Intent i = new Intent(packName);
				i.setPackage(packName);
				i.addCategory(Intent.CATEGORY_DEFAULT);
				// 传入appid
				i.putExtra("appid", appId);
				// 传入okey
				i.putExtra("okey", okey);
				// 传入oid
				i.putExtra("oid", oid);
				// 传入basestr
				i.putExtra("base_loginstr", baseLoginStr);
				activity.startActivity(i);
			} catch (Exception e) {
				startAppWithData(activity, packName);
			}

		}
	}

	/**
	 * 判断应用是否存在
	 * 
	 * @param packageName
	 * @return
	 */
	public static boolean appIsExists(String packageName) {
		// Requires Common.mContext to be set. Scans every installed application, including ones
		// flagged by GET_UNINSTALLED_PACKAGES, and compares package names exactly; a null
		// packageName never matches.
		List pakageInfoList = Common.mContext.getPackageManager().getInstalledApplications(
				android.content.pm.PackageManager.GET_UNINSTALLED_PACKAGES);
		int size = pakageInfoList.size();
		for (int i = 0; i < size; i++) {

			ApplicationInfo info = (ApplicationInfo) pakageInfoList.get(i);
			String pName = info.packageName;
			if (pName.equals(packageName)) {
				return true;
			}
		}
		return false;

	}

	/**
	 * 游戏中心打开游戏的时候才使用此方法，别的地方不要使用
	 * 
	 * @param activity
	 * @param appId
	 * @param packName
	 * @param dg
	 */
	public static void startOpenApp(final Activity activity, final String appId, final String packName,
			final Dialog dg) {

		// Handler(Callback) binds to the calling thread's Looper, so startOpenApp must run on a
		// thread that has one, normally the UI thread. This Handler is passed to
		// ChangeTokenAfterLoginHelper below.
		final Handler mHandle_Sate = new Handler(new Handler.Callback() {

			@Override
			public boolean handleMessage(Message msg) {
				boolean result = false;
				switch (msg.what) {
				// 70001 carries openkey and openid as UTF-8 byte arrays and basestr as a string.
				// If decoding fails, the values stay null and openAppDetail is still called with
				// them; the key itself is masked in the log.
				case 70001:
					Bundle data = msg.getData();
					String openkey = null;
					String openid = null;
					String baseStr = null;
					try {
						openkey = new String(data.getByteArray("openkey"), "UTF-8");
						openid = new String(data.getByteArray("openid"), "UTF-8");
						baseStr = data.getString("basestr");
						LogUtility.i("startOpenApp", "openkey = ***");
						LogUtility.i("startOpenApp", "openid = " + openid);
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					openAppDetail(activity, appId, packName, openid, openkey, baseStr);
					if (dg != null)
						dg.hide();
					result = true;
					break;
				// 70002 hides the dialog and shows a short toast saying the launch failed.
				case 70002:

					if (dg != null)
						dg.hide();
					Toast.makeText(activity.getApplicationContext(), "启动失败", Toast.LENGTH_SHORT).show();
					result = true;
					break;
				default:

					break;
				}
				// For any other code this returns false, so the Handler's own handleMessage still
				// receives the message.
				return result;
			}
		});
		ChangeTokenAfterLoginHelper helper = new ChangeTokenAfterLoginHelper();
		helper.changeTokenAfterLogin(activity.getApplicationContext(), mHandle_Sate, appId, packName);
	}

	/**
	 * 不带参数启动其他应用
	 * 
	 * @param hostContext
	 * @param packageName
	 */
	public static void startAppNoData(Context hostContext, String packageName) {
		try {
			// Any exception from the lookup or the launch falls through to the catch. That path
			// tries the explicit launcher component from getStartPackage, and shows a toast only
			// if that also fails or is not found.
			Intent Intent = hostContext.getPackageManager().getLaunchIntentForPackage(packageName);
			hostContext.startActivity(Intent);// 有的无法启动
		} catch (Exception e) {
			Intent mIntent = new Intent();
			mIntent = getStartPackage(hostContext, packageName);
			if (mIntent != null) {
				mIntent.setAction(Intent.ACTION_MAIN);
				try {
					hostContext.startActivity(mIntent);
					return;
				} catch (ActivityNotFoundException ex) {
					ex.printStackTrace();
				}
			}
			Toast.makeText(hostContext, "无法启动该应用", Toast.LENGTH_SHORT).show();
		}
	}

	public static void startAppWithData(Context hostContext, String packageName) {

		try {
			// Beyond uin and sid, the first four bytes of info.a go in as a8 and the next two as
			// a8time, and other sig-info fields go under their own keys. If info.a is shorter than
			// six bytes or any lookup is null, the exception takes the fallback, which launches
			// without extras.
			Intent Intent = hostContext.getPackageManager().getLaunchIntentForPackage(packageName);
			OpenWUserSigInfo info = CommonDataAdapter.getInstance().getWUserSigInfo();
			byte[] a8 = new byte[4];
			byte[] a8time = new byte[2];
			System.arraycopy(info.a, 0, a8, 0, 4);
			System.arraycopy(info.a, 4, a8time, 0, 2);
			Intent.putExtra("uin", CommonDataAdapter.getInstance().getUin());
			Intent.putExtra("sid", CommonDataAdapter.getInstance().getSid());
			Intent.putExtra("a8", a8);
			Intent.putExtra("a8time", a8time);
			Intent.putExtra("vkey", info.q);
			Intent.putExtra("a2", info.b);
			Intent.putExtra("lskey", info.c);
			Intent.putExtra("skey", info.k);
			Intent.putExtra("stkey", info.o);
			Intent.putExtra("stsig", info.d);
			Intent.putExtra("userpasswdsig", info.m);
			hostContext.startActivity(Intent);// 有的无法启动
		} catch (Exception e) {
			Intent mIntent = new Intent();
			mIntent = getStartPackage(hostContext, packageName);
			if (mIntent != null) {
				mIntent.setAction(Intent.ACTION_MAIN);
				try {
					hostContext.startActivity(mIntent);
					return;
				} catch (ActivityNotFoundException ex) {
					ex.printStackTrace();
				}
			}
			Toast.makeText(hostContext, "无法启动该应用", Toast.LENGTH_SHORT).show();
		}

	}

	public static Intent getStartPackage(Context hostContext, String packageName) {
		Intent launcherIntent = new Intent("android.intent.action.MAIN", null);
		launcherIntent.addCategory("android.intent.category.LAUNCHER");
		// On a cache miss, one query over all launcher activities fills the cache. Only the first
		// activity listed for each package is kept, because later entries for a known package are
		// skipped; a package with two launcher activities maps to whichever the query lists first.
		if (!sMapPackageAndActivity.containsKey(packageName)) {
			List activities = hostContext.getPackageManager().queryIntentActivities(launcherIntent, 0);

			Iterator infoIterator = activities.iterator();
			while (infoIterator.hasNext()) {
				ResolveInfo resolveInfo = (ResolveInfo) infoIterator.next();
				if (sMapPackageAndActivity.containsKey(resolveInfo.activityInfo.applicationInfo.packageName))
					continue;
				sMapPackageAndActivity.put(resolveInfo.activityInfo.applicationInfo.packageName,
						resolveInfo.activityInfo.name);
			}
		}
		Object activityName = sMapPackageAndActivity.get(packageName);
		// On a hit, the intent gets an explicit component. A package with no launcher activity
		// returns null and repeats the full query on every call.
		if (activityName != null)
			launcherIntent.setComponent(new ComponentName(packageName, (String) activityName));
		else
			launcherIntent = null;
		return launcherIntent;
	}

	/**
	 * 安装应用程序
	 * 
	 * @param context
	 * @param fullPath
	 * @return
	 */
	public static boolean installApp(Context context, String fullPath) {
		boolean result = false;
		try {
			File apk = new File(fullPath);
			// Returns true only when the file exists and the installer view was started; true does
			// not mean the install finished.
			if (apk.exists()) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setDataAndType(Uri.fromFile(new File(fullPath)),
						"application/vnd.android.package-archive");
				context.startActivity(intent);
				result = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 调用系统的卸载界面
	 * 
	 * @param context
	 * @param packageName
	 * @return
	 */
	public static boolean uninstallApp(Context context, String packageName) {

		boolean result = false;
		try {
			// Opens the system uninstall screen for "package:<name>". true only means the screen
			// started, not that the app was removed.
			Uri packageURI = Uri.parse("package:" + packageName);
			Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageURI);

			context.startActivity(uninstallIntent);
			result = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 获取下载的apk的包名
	 * 
	 * @param context
	 * @param fullPath
	 * @return
	 */
	public static String getApkName(Context context, String fullPath) {
		PackageInfo pi = null;
		String result = null;
		try {
			PackageManager pm = context.getPackageManager();
			// Reads the APK file without installing it. Returns null when the archive can't be
			// parsed or when any exception is caught.
			pi = pm.getPackageArchiveInfo(fullPath, PackageManager.GET_ACTIVITIES);
			if (pi != null)
				result = pi.applicationInfo.packageName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

}
