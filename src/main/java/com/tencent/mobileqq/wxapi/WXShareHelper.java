package com.tencent.mobileqq.wxapi;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.tencent.qphone.base.util.BaseApplication;

/**
 * Shares a web page or an image to another chat app. The other app's own sharing kit is not part of
 * this build, so the share goes out through the system's share sheet (ACTION_SEND); the listeners
 * hear the outcome when the receiving side reports one through onShareResult.
 */
public class WXShareHelper {
	/** Told how a share ended: errCode 0 is success, anything else a failure or a cancel. */
	public interface WXShareListener {
		void onWXShareResp(String transaction, int errCode, String errStr);
	}

	public static final int ERR_OK = 0;
	public static final int ERR_USER_CANCEL = -2;
	public static final int ERR_SENT_FAILED = -3;

	private static WXShareHelper instance;

	private final List<WXShareListener> listeners = new ArrayList<WXShareListener>();

	public static synchronized WXShareHelper getInstance() {
		if (instance == null) {
			instance = new WXShareHelper();
		}
		return instance;
	}

	private Context context() {
		return BaseApplication.getContext();
	}

	/** Whether some app can take a shared link. */
	public boolean isWXInstalled() {
		Context c = context();
		if (c == null) {
			return false;
		}
		Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain");
		return !c.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty();
	}

	/** Whether some app can take a shared image. */
	public boolean isWXSupportApi() {
		Context c = context();
		if (c == null) {
			return false;
		}
		Intent intent = new Intent(Intent.ACTION_SEND).setType("image/*");
		return !c.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty();
	}

	public void addListener(WXShareListener listener) {
		synchronized (listeners) {
			if (listener != null && !listeners.contains(listener)) {
				listeners.add(listener);
			}
		}
	}

	public void removeListener(Object listener) {
		synchronized (listeners) {
			listeners.remove(listener);
		}
	}

	public void addObserver(WXShareListener listener) {
		addListener(listener);
	}

	public void removeObserver(Object listener) {
		removeListener(listener);
	}

	/** Tells every listener how the share of this transaction ended. */
	public void onShareResult(String transaction, int errCode, String errStr) {
		List<WXShareListener> copy;
		synchronized (listeners) {
			copy = new ArrayList<WXShareListener>(listeners);
		}
		for (WXShareListener l : copy) {
			l.onWXShareResp(transaction, errCode, errStr);
		}
	}

	/** Shares a link with its title and text; scene 0 is a chat, 1 the friends' feed. */
	public boolean shareWebPage(String title, String description, Bitmap thumb, String url, String thumbUrl, int scene) {
		StringBuilder text = new StringBuilder();
		if (!TextUtils.isEmpty(title)) {
			text.append(title).append('\n');
		}
		if (!TextUtils.isEmpty(description)) {
			text.append(description).append('\n');
		}
		if (!TextUtils.isEmpty(url)) {
			text.append(url);
		}
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, title);
		intent.putExtra(Intent.EXTRA_TEXT, text.toString().trim());
		return send(intent, title);
	}

	/** Shares an image; the flag asks for the image to be sent as a file rather than scaled down. */
	public boolean shareImage(String title, Bitmap bitmap, int scene, boolean asFile, String description) {
		Context c = context();
		if (c == null || bitmap == null) {
			return false;
		}
		File dir = c.getExternalCacheDir() != null ? c.getExternalCacheDir() : c.getCacheDir();
		File file = new File(dir, "share_" + System.currentTimeMillis() + ".png");
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			bitmap.compress(asFile ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, asFile ? 100 : 85, out);
		} catch (Exception e) {
			return false;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (Exception ignored) {
				}
			}
		}
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("image/*");
		intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
		if (!TextUtils.isEmpty(description)) {
			intent.putExtra(Intent.EXTRA_TEXT, description);
		}
		return send(intent, title);
	}

	private boolean send(Intent intent, String title) {
		Context c = context();
		if (c == null) {
			return false;
		}
		try {
			Intent chooser = Intent.createChooser(intent, title);
			chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			c.startActivity(chooser);
			return true;
		} catch (Exception e) {
			return false;
		}
	}
}
