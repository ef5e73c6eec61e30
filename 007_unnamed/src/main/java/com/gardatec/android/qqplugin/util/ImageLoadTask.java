/*
 * Downloads one bank image as a background task and shows it on the view that is waiting for it.
 * doInBackground makes sure the cache directory exists and then fetches "<id>.png" into it. It
 * returns the id together with the saved file path, or with null if the file never appeared.
 * onPostExecute runs on the UI thread and passes that pair to applyResult. applyResult decodes and
 * scales the file, stores it in BankImageCache's memory cache, sets it as the view's background
 * and clears the pending entry.
 */
package com.gardatec.android.qqplugin.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.view.View;

import com.gardatec.android.qqplugin.net.HttpDownloader;

import java.io.File;

class ImageLoadTask extends AsyncTask<String, Void, String[]> {
	final BankImageCache cache;
	/**
	 * Passed to HttpDownloader; the value comes from the caller.
	 */
	boolean allowMobile = true;

	public ImageLoadTask(BankImageCache cache, boolean allowMobile) {
		this.cache = cache;
		this.allowMobile = allowMobile;
	}

	protected String[] doInBackground(String... params) {
		String out_imgPath = null;
		String[] results = new String[2];
		String cur_image_id = (String) params[0];
		LogUtil.log("devlog",
				new Object[] { "LoadImgTask doInBackgrond, imageid = ",
						cur_image_id });

		File localfile = new File(cache.cacheDir);
		// Creates the cache path if it is missing. If the path exists but is not a directory, it
		// is deleted and created again as a directory.
		if ((localfile != null) && (!(localfile.exists()))) {
			(localfile).mkdirs();
		} else if ((localfile != null) && (!(localfile.isDirectory()))) {
			localfile.delete();
			(localfile).mkdirs();
		}

		// Any exception is swallowed, and the returned path then stays null.
		try {
			HttpDownloader downloader = new HttpDownloader(allowMobile);
			downloader.setTarget(cache.cacheDir, cur_image_id + ".png");
			downloader
					.download("http://cdn.example/images/client/android/"
							+ cur_image_id + ".png");

			// Success is judged only by whether the target file exists after the download call.
			File imgFile = new File(cache.cacheDir + cur_image_id + ".png");
			if (imgFile.exists()) {
				out_imgPath = imgFile.toString();
			}
		} catch (Exception e) {
		}
		// Index 0 holds the id the task was started with, and index 1 holds the file path or null.
		results[0] = cur_image_id;
		results[1] = out_imgPath;

		return results;
	}

	// Puts the downloaded image on the view waiting for it.
	protected void applyResult(String[] result) {
		String image_id = result[0];
		String imgPath = result[1];
		// With a null path, nothing is cached and the pending entry for this id stays in the map.
		if (imgPath != null) {
			View view = (View) BankImageCache.pendingViews.get(image_id);
			Bitmap bitmap = BitmapFactory.decodeFile(imgPath);
			// If the bitmap cannot be decoded or no view is waiting, nothing is cached, but the
			// pending entry is still removed below.
			if (bitmap != null && view != null) {
				BitmapDrawable drawable = new BitmapDrawable(cache.context.getResources(),
						StringUtil2.scaleBitmap(cache.context, bitmap, BankImageCache.density));
				cache.drawableCache.put(image_id, drawable);
				view.setBackgroundDrawable(drawable);
			}
			BankImageCache.pendingViews.remove(image_id);
		}
	}

	protected void onPostExecute(String[] result) {
		applyResult(result);
	}

	protected void onPreExecute() {
	}

	protected void onProgressUpdate(Void[] values) {
	}
}
