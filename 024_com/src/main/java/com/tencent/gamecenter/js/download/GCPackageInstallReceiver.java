/*
 * Reacts to package removed, replaced and added broadcasts for game downloads. For each, it looks
 * up the affected package's download record in the GCDownloadManager singleton, updates that
 * record's state and pushes it to the web view. Removal passes false to updateStateFromProcess,
 * while replacement and addition pass true.
 */
package com.tencent.gamecenter.js.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

public class GCPackageInstallReceiver extends BroadcastReceiver {
	
	private final String tag = GCPackageInstallReceiver.class.getSimpleName();

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("android.intent.action.PACKAGE_REMOVED")) {
			if (!TextUtils.isEmpty(intent.getDataString())) {
				// The data string looks like "package:com.example.game", which splits into two
				// parts with the package name second; any other part count is ignored.
				String[] apkInfos = intent.getDataString().split(":");
				if (apkInfos.length == 2) {
					String pkgName = apkInfos[1];
					// Packages the manager does not track return null and are skipped without
					// notifying anything.
					GCDownloadInfo info = GCDownloadManager.getInstance().findInfoByPackage(pkgName);
					if (info != null) {
						GCDownloadManager.getInstance().updateStateFromProcess(info, false);
						// The state is updated first so the web view receives the refreshed
						// record.
						GCDownloadManager.getInstance().sendInfoToWebView(info);
					}
					return;
				}
			}
		} else if (intent.getAction().equals("android.intent.action.PACKAGE_REPLACED")) {
			if (!TextUtils.isEmpty(intent.getDataString())) {
				String[] apkInfos = intent.getDataString().split(":");
				if (apkInfos.length == 2) {
					String pkgName = apkInfos[1];
					GCDownloadInfo gcDownloadInfo = GCDownloadManager.getInstance().findInfoByPackage(pkgName);
					if (gcDownloadInfo != null) {
						GCDownloadManager.getInstance().updateStateFromProcess(gcDownloadInfo, true);
						GCDownloadManager.getInstance().sendInfoToWebView(gcDownloadInfo);
					}
					return;
				}
			}
		} else if (intent.getAction().equals("android.intent.action.PACKAGE_ADDED")) {
			if (!TextUtils.isEmpty(intent.getDataString())) {
				String[] apkInfos = intent.getDataString().split(":");
				if (apkInfos.length == 2) {
					String pkgName = apkInfos[1];
					GCDownloadInfo gcDownloadInfo = GCDownloadManager.getInstance().findInfoByPackage(pkgName);
					if (gcDownloadInfo != null) {
						GCDownloadManager.getInstance().updateStateFromProcess(gcDownloadInfo, true);
						GCDownloadManager.getInstance().sendInfoToWebView(gcDownloadInfo);
					}
				}
			}
		}
	}
}
