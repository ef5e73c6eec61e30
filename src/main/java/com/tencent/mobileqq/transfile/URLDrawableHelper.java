package com.tencent.mobileqq.transfile;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.tencent.image.URLDrawable;
import com.tencent.mobileqq.data.MessageForPic;

/**
 * Shortcuts for making URLDrawables: shared placeholder drawables, sized drawables for a link,
 * and whether the phone is on a mobile network (where images are not fetched by themselves).
 */
public class URLDrawableHelper {
	/** A see-through placeholder. */
	public static final Drawable TRANSPARENT = new ColorDrawable(Color.TRANSPARENT);
	public static final Drawable TRANSPARENT_DRAWABLE = TRANSPARENT;
	/** The grey shown while an image loads. */
	public static Drawable loadingDrawable = new ColorDrawable(0xFFE5E5E5);
	/** The grey shown when an image failed. */
	public static Drawable failedDrawable = new ColorDrawable(0xFFD0D0D0);

	public static URLDrawable getDrawable(String url, int reqWidth, int reqHeight) {
		return getDrawable(url, reqWidth, reqHeight, loadingDrawable, failedDrawable);
	}

	public static URLDrawable getDrawable(URL url, int reqWidth, int reqHeight) {
		return getDrawable(url, reqWidth, reqHeight, loadingDrawable, failedDrawable);
	}

	public static URLDrawable getDrawable(String url, int reqWidth, int reqHeight, Drawable loading, Drawable failed) {
		return URLDrawable.getDrawable(url, reqWidth, reqHeight, loading, failed);
	}

	public static URLDrawable getDrawable(URL url, int reqWidth, int reqHeight, Drawable loading, Drawable failed) {
		return URLDrawable.getDrawable(url, reqWidth, reqHeight, loading, failed);
	}

	/** A drawable of the link at full size, or null when the link is not a valid URL. */
	public static URLDrawable createDrawable(String url) {
		if (url == null || url.length() == 0) {
			return null;
		}
		try {
			return URLDrawable.getDrawable(new URL(url), loadingDrawable, failedDrawable);
		} catch (MalformedURLException e) {
			return null;
		}
	}

	/** Whether the active network is a mobile (metered) one. */
	public static boolean isMobileNetwork(Context context) {
		if (context == null) {
			return false;
		}
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) {
			return false;
		}
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
	}

	/** Whether images must wait for a tap before they are fetched (on a mobile network). */
	public static boolean isAutoDownloadRestricted(Context context) {
		return isMobileNetwork(context);
	}

	/** The link of an image's thumbnail: a chat image's "chatimg" link becomes its "chatthumb" link. */
	public static String getThumbURL(Context context, URL url) {
		if (url == null) {
			return null;
		}
		String s = url.toString();
		if (s.startsWith("chatimg:")) {
			return "chatthumb:" + s.substring("chatimg:".length());
		}
		if (s.startsWith("chatraw:")) {
			return "chatthumb:" + s.substring("chatraw:".length());
		}
		return s;
	}

	/**
	 * The link a chat picture is drawn from: its file when the picture is on this device (a picture
	 * being sent, or one already fetched), else its server link when that is a web address; null
	 * when neither is there. type tells the size wanted (1 thumbnail, 2 large); a file on this device
	 * serves every size, the drawable scaling it down.
	 */
	public static URL generateURL(Context context, String localPath, String serverPath, int uinType, int type,
			Object extra, int msgType, int versionCode) {
		try {
			if (localPath != null && localPath.length() > 0) {
				File file = new File(localPath);
				if (file.exists()) {
					return file.toURI().toURL();
				}
				if (localPath.startsWith("http://") || localPath.startsWith("https://")) {
					return new URL(localPath);
				}
			}
			if (serverPath != null && (serverPath.startsWith("http://") || serverPath.startsWith("https://"))) {
				return new URL(serverPath);
			}
		} catch (MalformedURLException e) {
			// not a link
		}
		return null;
	}

	/** The size class of a chat picture's thumbnail, as ImagePreviewActivity asks for it. */
	public static final int PIC_THUMB = 65537;
	/** The size class of a chat picture's raw (original size) image. */
	public static final int PIC_RAW = 131075;

	/**
	 * The link of a chat picture in the size class asked for (PIC_THUMB, PIC_RAW, any other value
	 * the big image): the picture's own file when it was sent from here and is still there, else
	 * the server link of that size; null when neither is known.
	 */
	public static URL getURL(MessageForPic pic, int type) {
		String server;
		if (type == PIC_THUMB) {
			server = pic.thumbMsgUrl;
		} else if (type == PIC_RAW) {
			server = pic.rawMsgUrl;
		} else {
			server = pic.bigMsgUrl;
		}
		String local = pic.isSendFromLocal() ? pic.path : null;
		return generateURL(null, local, server, pic.istroop, type, pic, pic.msgtype, pic.versionCode);
	}

	/** A drawable of a chat picture in the size class asked for; its tag is the message. */
	public static URLDrawable getDrawable(MessageForPic pic, int type) {
		URL url = getURL(pic, type);
		URLDrawable drawable;
		if (url != null) {
			drawable = URLDrawable.getDrawable(url, loadingDrawable, failedDrawable);
		} else {
			// no link known: a drawable that fails to load and shows the failed picture
			drawable = URLDrawable.getDrawable("file:///", loadingDrawable, failedDrawable);
		}
		drawable.setTag(pic);
		return drawable;
	}

	/** Whether the picture of that size class is already on this device. */
	public static boolean hasDiskCache(Context context, MessageForPic pic, int type) {
		URL url = getURL(pic, type);
		return url != null && AbsDownloader.hasFile(url.toString());
	}

	/** The download header that tells the image downloader the chat type and the image's size class. */
	public static String createExtraInfo(int type, int size) {
		return type + "_" + size;
	}
}
