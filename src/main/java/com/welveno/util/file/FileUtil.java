package com.welveno.util.file;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;

/** Files on the SD card for the data line pickers. */
public class FileUtil
{
	private static final int THUMB_SIZE = 200;

	/** The SD card's root folder, or null when no card is mounted. */
	public static String getSDPath()
	{
		if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			return null;
		}
		return Environment.getExternalStorageDirectory().getAbsolutePath();
	}

	/**
	 * The files and folders in the folder at path, folders first, each group by name; hidden
	 * ones (name starting with '.') only when showHidden. Null when path is no readable folder.
	 */
	public static ArrayList<FileInfo> getFiles(String path, boolean showHidden)
	{
		File[] files = new File(path).listFiles();
		if (files == null) {
			return null;
		}
		ArrayList<FileInfo> list = new ArrayList<FileInfo>();
		for (File file : files) {
			if (!showHidden && file.getName().startsWith(".")) {
				continue;
			}
			FileInfo info = new FileInfo();
			info.name = file.getName();
			info.path = file.getAbsolutePath();
			info.isDirectory = file.isDirectory();
			info.size = info.isDirectory ? 0 : file.length();
			list.add(info);
		}
		Collections.sort(list, new Comparator<FileInfo>() {
			@Override
			public int compare(FileInfo a, FileInfo b)
			{
				if (a.isDirectory != b.isDirectory) {
					return a.isDirectory ? -1 : 1;
				}
				return a.name.compareToIgnoreCase(b.name);
			}
		});
		return list;
	}

	/** The MIME type for a file name's extension, any type when it is unknown. */
	public static String getMIMEType(String name)
	{
		int dot = name.lastIndexOf('.');
		String type = null;
		if (dot >= 0) {
			type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(dot + 1).toLowerCase(Locale.US));
		}
		return type == null ? "*/*" : type;
	}

	/** Saves bitmap as a JPEG at path; false when it can't be written. */
	public static boolean saveBitmap(Bitmap bitmap, String path)
	{
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(path);
			return bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
		} catch (IOException e) {
			return false;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
				}
			}
		}
	}

	/**
	 * Makes a thumbnail of the picture at mediaPath in the app's cache folder and gives its path,
	 * or null when the picture can't be read.
	 */
	public static String createThumbnail(Context context, String mediaPath)
	{
		Bitmap thumb = MediaStoreUtil.createImageThumbnail(mediaPath, THUMB_SIZE, THUMB_SIZE);
		if (thumb == null) {
			return null;
		}
		File dir = new File(context.getCacheDir(), "dataline_thumb");
		dir.mkdirs();
		String thumbPath = new File(dir, Integer.toHexString(mediaPath.hashCode()) + ".jpg").getAbsolutePath();
		return saveBitmap(thumb, thumbPath) ? thumbPath : null;
	}
}
