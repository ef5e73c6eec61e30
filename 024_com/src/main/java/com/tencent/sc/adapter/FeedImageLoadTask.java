package com.tencent.sc.adapter;

import android.view.View;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.tencent.sc.app.ResProvider;

/**
 * Fetches the feed's up to three thumbnails (an empty url is a slot already filled), keeps them
 * in the QZone memory cache, and sets each on its slot while the slot is still tagged with that
 * url's hash (rows are recycled).
 */
class FeedImageLoadTask extends AsyncTask<String, Void, Bitmap[]> {
	private final FeedListDataBinder binder;
	private final boolean replaceCache;
	private String[] urls;

	FeedImageLoadTask(FeedListDataBinder binder, boolean replaceCache) {
		this.binder = binder;
		this.replaceCache = replaceCache;
	}

	@Override
	protected Bitmap[] doInBackground(String... urls) {
		this.urls = urls;
		Bitmap[] result = new Bitmap[urls.length];
		for (int i = 0; i < urls.length; i++) {
			String url = urls[i];
			if (url == null || url.length() == 0) {
				continue;
			}
			ImageLoader$AsycBitmap got = ImageLoader.getImage(url, replaceCache);
			if (got != null && got.status == ImageLoader$AsycBitmap.OK && got.bitmap != null) {
				result[i] = Bitmap.createScaledBitmap(got.bitmap, binder.imageWidth,
						binder.imageHeight, false);
				ResProvider.putQzoneCache(url, result[i]);
			}
		}
		return result;
	}

	@Override
	protected void onPostExecute(Bitmap[] bitmaps) {
		ImageView[] views = { binder.firstImage, binder.secondImage, binder.thirdImage };
		for (int i = 0; i < bitmaps.length && i < views.length; i++) {
			if (bitmaps[i] != null && Long.valueOf(urls[i].hashCode()).equals(views[i].getTag())) {
				views[i].setScaleType(ImageView.ScaleType.FIT_XY);
				views[i].setVisibility(View.VISIBLE);
				views[i].setImageBitmap(bitmaps[i]);
			}
		}
	}
}
