package com.tencent.mobileqq.emosm;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.Toast;

import com.tencent.mobileqq.app.AppConstants;
import com.tencent.mobileqq.utils.NetworkUtil;

/**
 * Where the files of emoticon packages lie (each package in its own folder under the emoticon
 * folder of the SD card, named by its id) and small helpers of the emoticon screens.
 */
public class EmosmUtils {
	/** The folder of package epId, ending with "/". */
	private static String getPackageFolderPath(String epId) {
		return AppConstants.SDCARD_EMOTICON_SAVE + epId + File.separator;
	}

	/** The cover picture of package epId of a kind (2 tab cover, 3 selected, 4 not selected). */
	public static String getCoverPath(int type, String epId) {
		return getPackageFolderPath(epId) + "cover_" + type + ".png";
	}

	/** The cover picture of package epId of a kind, or null when it isn't there. */
	public static Bitmap getCoverBitmap(int type, String epId) {
		File file = new File(getCoverPath(type, epId));
		return file.isFile() ? BitmapFactory.decodeFile(file.getAbsolutePath()) : null;
	}

	/** The picture file of emoticon eId of package epId. */
	public static String getFilePath(String epId, String eId) {
		return getPackageFolderPath(epId) + eId;
	}

	/** The sound of emoticon eId of package epId. */
	public static String getEmoticonSoundPath(String epId, String eId) {
		return getPackageFolderPath(epId) + eId + ".amr";
	}

	/** The folder of the materials of magic face id, ending with "/"; made when create is set. */
	public static String getQFaceMaterialFolderPath(String id, boolean create) {
		String path = AppConstants.SDCARD_EMOTICON_SAVE + "qface" + File.separator + id + File.separator;
		if (create) {
			new File(path).mkdirs();
		}
		return path;
	}

	/** True when the file starts like a GIF picture ("GIF87a" or "GIF89a"). */
	public static boolean isGifFile(String path) {
		if (path == null) {
			return false;
		}
		byte[] head = new byte[6];
		InputStream in = null;
		try {
			in = new FileInputStream(path);
			if (in.read(head) != head.length) {
				return false;
			}
			String s = new String(head, "US-ASCII");
			return s.equals("GIF87a") || s.equals("GIF89a");
		} catch (IOException e) {
			return false;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
		}
	}

	/** The whole file, or null when it can't be read. */
	public static byte[] readFileBytes(String path) {
		if (path == null) {
			return null;
		}
		File file = new File(path);
		if (!file.isFile() || file.length() > Integer.MAX_VALUE) {
			return null;
		}
		byte[] data = new byte[(int) file.length()];
		InputStream in = null;
		try {
			in = new FileInputStream(file);
			int off = 0;
			while (off < data.length) {
				int n = in.read(data, off, data.length - off);
				if (n < 0) {
					return null;
				}
				off += n;
			}
			return data;
		} catch (IOException e) {
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
		}
	}

	/** True when the network can be used; otherwise says so in a toast and gives false. */
	public static boolean showNetEnable(Context context) {
		if (context == null) {
			return false;
		}
		if (NetworkUtil.isNetSupport(context)) {
			return true;
		}
		Toast.makeText(context, "网络不可用，请检查网络设置", Toast.LENGTH_SHORT).show();
		return false;
	}
}
