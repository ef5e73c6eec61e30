package com.tencent.mobileqq.plugin;

import android.app.IntentService;
import android.content.Intent;
import android.os.Environment;

import com.tencent.qphone.base.util.QLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a plug-in's package for PluginDialogActivity (msg_what 3, the "url" extra) into the
 * plug-in folder on the SD card, then has the screen ask to install it (dialog type 3 with the
 * file's path), or tell that the download failed (type 4, with the url to try again).
 */
public class PluginDialogIntentService extends IntentService
{
	private static final String TAG = "PluginDialogIntentService";
	private static final int MSG_WHAT_START_DOWNLOAD = 0x03;

	public PluginDialogIntentService()
	{
		super(TAG);
	}

	@Override
	protected void onHandleIntent(Intent intent)
	{
		if (intent == null || intent.getIntExtra("msg_what", -1) != MSG_WHAT_START_DOWNLOAD) {
			return;
		}
		String url = intent.getStringExtra("url");
		File file = url == null || url.length() == 0 ? null : download(url);
		Intent dialog = new Intent(this, PluginDialogActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		if (file != null) {
			dialog.putExtra("dialogtype", PluginDialogActivity.DIALOG_TYPE_DOWNLOAD_COMPLETE).putExtra("filepath", file.getAbsolutePath());
		} else {
			dialog.putExtra("dialogtype", PluginDialogActivity.DIALOG_TYPE_DOWNLOAD_FAILED).putExtra("url", url);
		}
		startActivity(dialog);
	}

	/** The downloaded file, or null when it could not be had. */
	private File download(String url)
	{
		File dir = new File(Environment.getExternalStorageDirectory(), "Tencent/MobileQQ/plugin");
		String name = url.substring(url.lastIndexOf('/') + 1);
		int query = name.indexOf('?');
		File file = new File(dir, query < 0 ? name : name.substring(0, query));
		HttpURLConnection connection = null;
		try {
			dir.mkdirs();
			connection = (HttpURLConnection) new URL(url).openConnection();
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = connection.getInputStream();
			OutputStream out = new FileOutputStream(file);
			try {
				byte[] buffer = new byte[8192];
				for (int n; (n = in.read(buffer)) > 0;) {
					out.write(buffer, 0, n);
				}
			} finally {
				out.close();
				in.close();
			}
			return file;
		} catch (Exception e) {
			QLog.e(TAG, QLog.CLR, "download failed: " + url, e);
			file.delete();
			return null;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
}
