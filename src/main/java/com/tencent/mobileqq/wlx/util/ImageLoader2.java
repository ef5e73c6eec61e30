package com.tencent.mobileqq.wlx.util;

import android.content.Context;
import android.widget.ImageView;

import com.tencent.image.URLDrawable;

/** Shows pictures from the net in the plug-in's views, through the host's URL drawables. */
public class ImageLoader2 {
	private static ImageLoader2 sInstance;

	public static synchronized ImageLoader2 getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new ImageLoader2();
		}
		return sInstance;
	}

	public void display(ImageView view, String url) {
		view.setImageDrawable(URLDrawable.getDrawable(url));
	}
}
