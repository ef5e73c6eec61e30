package com.tencent.mobileqq.plugin;

import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import java.io.File;

/** Helpers of the plug-in dialogs: the type of a downloaded file and the intent that opens it. */
public final class PluginUtils
{
	private PluginUtils()
	{
	}

	/** The MIME type of file by its extension ("*" + "/*" when it is not known); an apk is a package to install. */
	public static String getMIMEType(File file)
	{
		String name = file.getName();
		int dot = name.lastIndexOf('.');
		String ext = dot < 0 ? "" : name.substring(dot + 1).toLowerCase();
		if ("apk".equals(ext)) {
			return "application/vnd.android.package-archive";
		}
		String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
		return type == null ? "*/*" : type;
	}

	/** An intent that opens the file at path with the app for its type, or null when there is no such file. */
	public static Intent getFileIntent(String path)
	{
		File file = new File(path);
		if (!file.isFile()) {
			return null;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.fromFile(file), getMIMEType(file));
		return intent;
	}
}
