package com.tencent.mobileqq.service.qzone;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

import com.tencent.mobileqq.app.QQAppInterface;

import java.io.File;
import java.util.HashMap;

/**
 * The qzone icons of accounts (the picture the qzone row of the plug-in list shows), kept as
 * files under the app's files folder and, once decoded, in memory.
 */
public class QZoneIconUtil {
	/** What the handler is told when a decode ends: obj the uin, arg1 0 on success. */
	public static final int MSG_ICON_DECODED = 0;

	private static QZoneIconUtil sInstance;

	private final HashMap<String, Drawable> icons = new HashMap<String, Drawable>();

	public static synchronized QZoneIconUtil getInstance() {
		if (sInstance == null)
			sInstance = new QZoneIconUtil();
		return sInstance;
	}

	/** The file the qzone icon of an account is kept in. */
	public static File getIconFile(Context context, String uin) {
		return new File(new File(context.getFilesDir(), "qzone_icon"), uin);
	}

	/**
	 * The qzone icon of an account, or null while it is not decoded yet: then it is decoded off the
	 * UI thread and the handler, if any, is told (MSG_ICON_DECODED) when that ends.
	 */
	public Drawable getIconDrawable(QQAppInterface app, final Context context, final String uin, final Handler handler) {
		if (context == null || uin == null)
			return null;
		synchronized (icons) {
			Drawable d = icons.get(uin);
			if (d != null)
				return d;
		}
		new Thread("QZoneIconDecode") {
			@Override
			public void run() {
				File f = getIconFile(context, uin);
				Bitmap bmp = f.exists() ? BitmapFactory.decodeFile(f.getAbsolutePath()) : null;
				if (bmp != null) {
					synchronized (icons) {
						icons.put(uin, new BitmapDrawable(context.getResources(), bmp));
					}
				}
				if (handler != null)
					handler.sendMessage(Message.obtain(handler, MSG_ICON_DECODED, bmp != null ? 0 : 1, 0, uin));
			}
		}.start();
		return null;
	}
}
