/*
 * Downloads one bank image on a background thread and applies it on the UI thread. doInBackground
 * copies the parameters into a String array and calls downloadImage, which makes sure the cache
 * directory exists, saves "<name>.png" there and returns the name with the saved path, or null for
 * the path. onPostExecute passes that pair to applyDownloaded, which decodes the file, scales it
 * with BankImageCache's static density, caches the drawable and sets it on the view waiting in
 * pendingViews under that name.
 */
package com.gardatec.imagecache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.view.View;

import com.gardatec.common.net.FileDownloader;

import java.io.File;

class ImageLoadTask extends AsyncTask {
	final BankImageCache cache;
	/**
	 * Passed on to FileDownloader; the caller sets it from a network check.
	 */
	boolean allowCache = true;
	
	public ImageLoadTask(final BankImageCache cache, boolean allowCache) {
		super();
		this.cache = cache;
		this.allowCache  = allowCache;
	}

	protected void updateProgress(Void... progress) {
	}

	protected String[] downloadImage(String... params) {
		final String name = params[0];
		final File cacheDir = new File(cache.cacheDir);
		if (cacheDir != null && !cacheDir.exists()) {
			cacheDir.mkdirs();
		} else {
			// A plain file sitting at the cache path is deleted and replaced by a directory.
			if (cacheDir != null && !cacheDir.isDirectory()) {
				cacheDir.delete();
				cacheDir.mkdirs();
			}
		}
		String fileName = null;
		try {
			final FileDownloader fileDownload = new FileDownloader(allowCache);
			fileDownload.setSavePath(cache.cacheDir, name+".png");
			fileDownload.download("https://images.example/images/client/android/"+name+".png");
			final File f = new File(cache.cacheDir+name+".png");
			if (f.exists()) {
				fileName = f.toString();
			}
		} catch (Exception e) {
		}
		return new String[]{name, fileName};
	}

	protected void applyDownloaded(String[] results) {
		String name = results[0];
		String fileName = results[1];
		if (fileName != null) {
			View v = (View)BankImageCache.pendingViews.get(name);
			final Bitmap bm = BitmapFactory.decodeFile(fileName);
			if (bm != null && v != null) {
				final BitmapDrawable d = new BitmapDrawable(this.cache.context.getResources(), BankImageCache.scaleBitmap(this.cache.context, bm, BankImageCache.density));
				this.cache.drawableCache.put(name, d);
				v.setBackgroundDrawable(d);
			}
			
			// Removed whenever a file was saved, even if decoding failed or no view was waiting.
			BankImageCache.pendingViews.remove(name);
		}
	}
	@Override
	protected Object doInBackground(Object... params) {
		String[] tmp = new String[params.length];
		// A non-String parameter would throw ArrayStoreException here; BankImageCache passes a
		// String array.
		System.arraycopy(params, 0, tmp, 0, params.length);
		return downloadImage(tmp);
	}

	@Override
	protected void onPostExecute(Object result) {
		applyDownloaded((String[])result);
	}

	@Override
	protected void onPreExecute() {
	}

	@Override
	protected void onProgressUpdate(Object... progress) {
		Void[] r = new Void[progress.length];
		System.arraycopy(progress, 0, r, 0, progress.length);
		updateProgress(r);
	}
}
