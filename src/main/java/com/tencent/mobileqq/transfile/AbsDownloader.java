package com.tencent.mobileqq.transfile;

import java.io.File;
import java.net.URL;

import com.tencent.image.URLDrawable;
import com.tencent.image.Utils;

/**
 * Where the images of URLDrawable links lie on disk: a local path or file: link is its own file,
 * any other link is a file named after the link's hash in URLDrawable's disk-cache folder.
 */
public abstract class AbsDownloader {

	/** The file that holds (or will hold) the image of this link; null when there is no cache folder. */
	public static File getFile(String url) {
		if (url == null) {
			return null;
		}
		if (url.startsWith("/")) {
			return new File(url);
		}
		if (url.startsWith("file:")) {
			try {
				return new File(new URL(url).getPath());
			} catch (Exception e) {
				return new File(url.substring(5));
			}
		}
		File dir = URLDrawable.getDiskCacheDir();
		if (dir == null) {
			return null;
		}
		return new File(dir, Utils.Crc64String(url));
	}

	/** Whether the image of this link has been fetched. */
	public static boolean hasFile(String url) {
		File f = getFile(url);
		return f != null && f.isFile() && f.length() > 0;
	}

	public static boolean isDownloaded(String url) {
		return hasFile(url);
	}

	/** The fetched file of this link, or null when it is not on disk. */
	public static File getCachedFile(String url) {
		return hasFile(url) ? getFile(url) : null;
	}
}
