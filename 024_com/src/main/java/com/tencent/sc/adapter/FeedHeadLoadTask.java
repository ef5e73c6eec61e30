package com.tencent.sc.adapter;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.tencent.sc.app.ResProvider;
import com.tencent.sc.app.ScCacheMgr;

/**
 * Fetches a QZone user's head from the url cached for the uin, keeps it in the memory cache, and
 * sets it on the binder's pending avatar while that avatar is still tagged with the uin.
 */
class FeedHeadLoadTask extends AsyncTask<Long, Void, Bitmap> {
	private final FeedListDataBinder binder;
	private final ImageView avatar;
	private long uin;

	FeedHeadLoadTask(FeedListDataBinder binder) {
		this.binder = binder;
		this.avatar = binder.pendingImage;
	}

	@Override
	protected Bitmap doInBackground(Long... uins) {
		uin = uins[0].longValue();
		String url = ScCacheMgr.getUserIconUrl(uin);
		if (url == null || url.length() == 0) {
			return null;
		}
		ImageLoader$AsycBitmap got = ImageLoader.getImage(url, false);
		if (got == null || got.bitmap == null) {
			return null;
		}
		ResProvider.putQzoneCache(url, got.bitmap);
		return got.bitmap;
	}

	@Override
	protected void onPostExecute(Bitmap bitmap) {
		if (bitmap != null && avatar != null && Long.valueOf(uin).equals(avatar.getTag())) {
			avatar.setImageBitmap(bitmap);
		}
	}
}
