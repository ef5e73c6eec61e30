package com.tencent.mobileqq.transfile.filebrowser;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.webkit.MimeTypeMap;

import com.tencent.mobileqq.filemanager.util.FileManagerUtil;
import com.tencent.mobileqq.filemanager.util.FileUtil;

/**
 * MIME types and icons of files by their names, for opening a file with another app.
 */
public class MimeTypesTools {

	/** The MIME type of the file name's extension, or the any-type when it is not known. */
	public static String getMimeType(Context context, String fileName) {
		String ext = FileUtil.getExtension(fileName);
		String mime = ext.length() > 1 ? MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext.substring(1)) : null;
		return mime == null ? "*/*" : mime;
	}

	/** The file manager's icon for the file's type. */
	public static Drawable getDrawableForFileName(Context context, String fileName) {
		return context.getResources().getDrawable(FileManagerUtil.getFileIconResId(fileName));
	}
}
