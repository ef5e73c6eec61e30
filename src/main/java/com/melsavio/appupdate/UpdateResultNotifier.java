package com.melsavio.appupdate;

import android.content.Context;
import android.os.Bundle;

import java.io.File;

/**
 * Hands the update dialog's answer (1: start the download, 2: ignore the update) to the updater
 * that waits for it.
 */
public class UpdateResultNotifier {

	public interface Listener {
		void onUpdateResult(int resultCode, Bundle result);
	}

	private static UpdateResultNotifier instance;
	private Listener listener;

	public static synchronized UpdateResultNotifier getInstance(Context context) {
		if (instance == null) {
			instance = new UpdateResultNotifier();
		}
		return instance;
	}

	public void setListener(Listener listener) {
		this.listener = listener;
	}

	public void notifyResult(int resultCode, Bundle result) {
		Listener current = listener;
		if (current != null) {
			current.onUpdateResult(resultCode, result);
		}
	}

	/** A patch can be used when one is offered. */
	public boolean canDeltaUpdate(UpdateInfo updateInfo) {
		return updateInfo.deltaPackage != null && updateInfo.deltaPackage.size > 0;
	}

	/** Where the package of this version (the patch or the full apk) is downloaded to. */
	public static File getPackageFile(Context context, UpdateInfo updateInfo, boolean delta) {
		return new File(context.getCacheDir(), "update_" + updateInfo.versionName + (delta ? ".patch" : ".apk"));
	}

	/** False when the file already holds the whole package. */
	public boolean needDownload(UpdateInfo updateInfo, boolean delta, File packageFile) {
		UpdateInfo.Package pkg = delta ? updateInfo.deltaPackage : updateInfo.fullPackage;
		return !packageFile.exists() || pkg == null || packageFile.length() != pkg.size;
	}
}
