package com.tencent.sc.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.tencent.sc.app.ResProvider;
import com.tencent.sc.app.ScCacheMgr;

import java.io.InputStream;
import java.net.URL;

/**
 * Loads a QZone user's head image from the url the cache holds for the uin, keeps it in the QZone
 * image cache, and shows it on the contact card if the card still shows that uin.
 */
class AvatarLoadTask extends AsyncTask<Long, Void, Bitmap> {
	private final QQServiceEntry entry;
	private long uin;

	AvatarLoadTask(QQServiceEntry entry) {
		this.entry = entry;
	}

	@Override
	protected Bitmap doInBackground(Long... uins) {
		uin = uins[0].longValue();
		String url = ScCacheMgr.getUserIconUrl(uin);
		if (url == null) {
			return null;
		}
		try {
			InputStream in = new URL(url).openStream();
			try {
				Bitmap bitmap = BitmapFactory.decodeStream(in);
				if (bitmap != null) {
					ResProvider.putQzoneCache(url, bitmap);
				}
				return bitmap;
			} finally {
				in.close();
			}
		} catch (Exception e) {
			return null;
		}
	}

	@Override
	protected void onPostExecute(Bitmap bitmap) {
		if (bitmap != null && Long.valueOf(uin).equals(entry.avatarView.getTag())) {
			entry.avatarView.setImageBitmap(bitmap);
		}
	}
}
