/*
 * Connects a web page's JavaScript, registered under the name "gc_download", to the app's package
 * download machinery. The two query methods parse a JSON array of app descriptors and create or
 * refresh one GCDownloadInfo per url in the GCDownloadManager's shared map. One then requests an
 * update check by package name; the other returns the refreshed records as JSON.
 * doAssistDownloadAction takes one descriptor plus an action code and starts, pauses, cancels or
 * installs through DownloadSDK and the manager, preferring updateurl over url for the SDK calls.
 */
package com.tencent.gamecenter.js.download;

import android.app.Activity;
import android.text.TextUtils;
import android.webkit.WebView;

import com.tencent.apkupdate.ApkUpdateSDK;
import com.tencent.download.DownloadProcess;
import com.tencent.download.DownloadSDK;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.statistics.ReportController;
import com.tencent.mobileqq.utils.DialogUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.DownloadCancelClickListener;
import unnamed.DownloadConfirmClickListener;

public class GCDownloadInterface extends GCBaseInterface {

	private final String tag = GCDownloadInterface.class.getSimpleName();
	/**
	 * Used only to build the confirmation dialog; destroy clears it.
	 */
	private Activity activity;

	public GCDownloadInterface(Activity activity, WebView webView) {
		this.webview = webView;
		this.context = activity;
		this.activity = activity;
	}

	@Override
	public String getInterfaceName() {
		return "gc_download";
	}

	@Override
	public void destroy() {
		// After destroy, action code 2 for the assistant package skips the dialog and starts the
		// download directly.
		activity = null;
		webview = null;
	}

	public void registerAssistDownloadCallBackListener(String callback) {
		setJsCallbackMethod(callback);
	}

	/**
	 * A malformed entry throws and ends the loop, so checkUpdate is skipped, but records stored
	 * for earlier entries stay in the map.
	 */
	public void getAssistQueryUpdateAction(String listjson) {
		List<String> list = new ArrayList<String>();
		JSONArray jsonarray;
		try {
			jsonarray = new JSONArray(listjson);
			int len = jsonarray.length();
			for (int i = 0; i < len; i++) {
				JSONObject jsonobj = jsonarray.getJSONObject(i);
				String appid = jsonobj.optString("appid", "");
				String url = jsonobj.optString("url", "");
				String pkgname = jsonobj.optString("packageName", "");
				String appname = jsonobj.optString("appName", "");

				// Records are keyed by url, so two entries with the same url share one record and
				// the later values win.
				GCDownloadInfo downloadInfo = GCDownloadManager.getInstance()
						.getDownloadInfo(url);
				if (downloadInfo == null) {
					downloadInfo = new GCDownloadInfo();
				}
				// Only a freshly created record lacks the url, so this fills it in without
				// touching an existing match.
				if (!url.equals(downloadInfo.getUrl())) {
					downloadInfo.setUrl(url);
				}
				downloadInfo.setAppId(appid);
				downloadInfo.setRet(2);
				downloadInfo.setPackageName(pkgname);
				downloadInfo.setAppName(appname);
				GCDownloadManager.getInstance().getDownloadInfos()
						.put(url, downloadInfo);
				list.add(pkgname);

			}
			ApkUpdateSDK.getInstance().checkUpdate(list);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * On a parse error the records collected so far are still returned, so bad input yields "[]"
	 * rather than an exception in JavaScript.
	 */
	public String getAssistQueryDownloadAction(String listjson) {
		JSONArray result = new JSONArray();
		JSONArray jsonarray;
		try {
			jsonarray = new JSONArray(listjson);
			int len = jsonarray.length();
			for (int i = 0; i < len; i++) {
				JSONObject jsonobj = jsonarray.getJSONObject(i);
				String appid = jsonobj.optString("appid", "");
				String url = jsonobj.optString("url", "");
				String pkgname = jsonobj.optString("packageName", "");
				String appname = jsonobj.optString("appName", "");
				GCDownloadInfo downloadInfo = GCDownloadManager.getInstance()
						.getDownloadInfo(url);
				if (downloadInfo == null) {
					downloadInfo = new GCDownloadInfo();
				}
				if (!url.equals(downloadInfo.getUrl())) {
					downloadInfo.setUrl(url);
				}
				downloadInfo.setAppId(appid);
				downloadInfo.setRet(1);
				downloadInfo.setPackageName(pkgname);
				downloadInfo.setAppName(appname);
				GCDownloadManager.getInstance().getDownloadInfos()
						.put(url, downloadInfo);
				// The state is refreshed before serializing so that toJson reports the current
				// progress.
				GCDownloadManager.getInstance().updateDownloadState(
						downloadInfo, url, false);
				result.put(downloadInfo.toJson());
			}
		} catch (Exception e) {
		}
		return result.toString();
	}

	public void doAssistDownloadAction(String paramjson) {
		String appid = "";
		String url = "";
		String pkgname = "";
		String updateurl = "";
		int actionCode = 0;
		String appname = "";
		// If parsing fails the defaults remain: empty strings and actionCode 0, which matches no
		// branch, although a record keyed by "" is still stored.
		try {
			JSONObject obj = new JSONObject(paramjson);
			appid = obj.optString("appid");
			url = obj.optString("url");
			pkgname = obj.optString("packageName");
			actionCode = obj.optInt("actionCode");
			appname = obj.optString("appName");
			updateurl = obj.optString("updateurl");
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		GCDownloadInfo downloadInfo = GCDownloadManager.getInstance()
				.getDownloadInfo(url);
		if (downloadInfo == null) {
			downloadInfo = new GCDownloadInfo();
		}
		// The map key stays url while SDK calls use updateurl when it is non-empty; for example,
		// url "a" and updateurl "b" store the record under "a" and download "b".
		String downloadurl = url;
		if (TextUtils.isEmpty(updateurl)) {
			downloadInfo.setUpdateUrl("");
		} else {
			downloadurl = updateurl;
			downloadInfo.setUpdateUrl(updateurl);
		}
		downloadInfo.setAppName(appname);
		downloadInfo.setUrl(url);
		downloadInfo.setAppId(appid);
		downloadInfo.setRet(2);
		downloadInfo.setPackageName(pkgname);
		GCDownloadManager.getInstance().getDownloadInfos()
				.put(url, downloadInfo);
		// Code 2 starts or installs, 3 pauses, 10 cancels and 5 installs; any other code only
		// registers the record.
		if (actionCode == 2) {

			if (isAssistInstalled() == false) {

				// When the assistant is not installed, its own package resumes without asking if
				// the SDK already holds downloaded bytes, and otherwise asks for confirmation
				// first.
				if (pkgname.equals("com.qq.AppService")) {
					DownloadProcess process = DownloadSDK
							.getDownloadProcess(downloadurl);
					if (process != null && process.hasDownSize > 0) {
						GCDownloadManager.getInstance().startDownload(
								downloadurl);
					} else {
						if (activity != null) {
							DialogUtil
									.createCustomDialog(
											activity,
											230,
											activity.getString(R.string.app_tip),
											activity.getString(R.string.assistant_download_tips),
											R.string.cancel,
											R.string.confirm,
											new DownloadConfirmClickListener(this,
													downloadurl, appid),
											new DownloadCancelClickListener(this,
													appid))
									.show();
						} else {
							// With no activity to show a dialog, the download starts at once and
							// the same click event is reported as if confirmed.
							GCDownloadManager.getInstance().startDownload(
									downloadurl);
							ReportController.reportClickEvent(
									GCDownloadManager.getInstance()
											.getAppInterface(), "CliOper", "",
									"", "Game", "Clk_fastdl_on", 0, 0, appid,
									"", "", "");
						}
					}
				} else {
					GCDownloadManager.getInstance().startDownload(downloadurl);
				}

			} else {

				// The install attempt runs only for an update url in state 4; if the condition
				// fails or the install returns false, the package is downloaded instead.
				if (!TextUtils.isEmpty(updateurl)
						&& downloadInfo.getState() == 4
						&& GCDownloadManager.getInstance().installDownloadedApk(
								downloadInfo)) {
					// the already downloaded update was handed to the installer
				} else {

					GCDownloadManager.getInstance().startDownload(downloadurl);
				}
			}

		} else if (actionCode == 3) {
			DownloadSDK.pause(downloadurl);
		} else if (actionCode == 10) {
			DownloadSDK.cancel(downloadurl);
		} else if (actionCode == 5) {
			// This is the same condition inverted: when installing the downloaded update is not
			// possible or fails, installOrRedownload takes over.
			if (TextUtils.isEmpty(updateurl)
					|| downloadInfo.getState() != 4
					|| !GCDownloadManager.getInstance().installDownloadedApk(
							downloadInfo)) {
				GCDownloadManager.getInstance().installOrRedownload(
						downloadurl);
			}
		}

	}

	public void setAssistDownloadMaxTask(int maxnum) {
		DownloadSDK.getSetting().setDownloadMaxTask(maxnum);
	}

	public boolean isAssistInstalled() {
		return GCDownloadManager.getInstance().isAssistantInstalled();

	}

}
