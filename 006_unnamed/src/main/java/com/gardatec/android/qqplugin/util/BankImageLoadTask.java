/*
 * Downloads one bank picture into the cache directory off the UI thread and then shows it on the
 * view waiting for it. doInBackground hands the image id to downloadImage, and onPostExecute
 * passes its {imageid, path} result to applyDownloadedImage on the UI thread, which decodes the
 * file, scales it by BankImageCache.density, caches it and applies it.
 */
package com.gardatec.android.qqplugin.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.view.View;

import com.gardatec.android.qqplugin.network.FileDownloader;

import java.io.File;

class BankImageLoadTask extends AsyncTask<String, Void, String[]> {

	/**
	 * Passed to FileDownloader; the only constructor replaces the default true with its argument.
	 */
	boolean overwrite = true;
	
	final BankImageCache owner;

	public BankImageLoadTask(BankImageCache bankImageCache, boolean overwrite) {
		super();
		this.owner = bankImageCache;
		this.overwrite = overwrite;
	}

	@Override
	protected void onPreExecute() {
	}

	@Override
	protected void onProgressUpdate(Void... values) {
		handleProgress(values);
	}

	protected void handleProgress(Void... values) {
		// 可以用来做一个下载进度
	}

	protected String[] downloadImage(String... params) {
		String imageid = params[0];
		DebugLog.logInfo("bankimg", "LoadImgTask doInBackgrond, imageid = ", imageid);
		File cacheDir = new File(owner.cacheDirPath);
		// A missing cache directory is created; a plain file sitting at that path is deleted first
		// so mkdirs can succeed.
		if(cacheDir != null && !cacheDir.exists()){
			cacheDir.mkdirs();
		}else if(cacheDir != null && !cacheDir.isDirectory()){
			cacheDir.delete();
			cacheDir.mkdirs();
		}
		// Stays null when the download throws or leaves no file behind, which makes
		// applyDownloadedImage do nothing.
		String imgpath = null;
		try {
			FileDownloader downloadImage = new FileDownloader(overwrite);
			downloadImage.setSavePath(owner.cacheDirPath, imageid + ".png");
			downloadImage.download("http://images.example/images/client/android/" + imageid + ".png");
			File file = new File(owner.cacheDirPath + imageid + ".png");
			if (file.exists()) {
				imgpath = file.toString();
			}
		} catch (Exception e) {
		}
		return new String[] { imageid, imgpath };
	}

	protected void applyDownloadedImage(String[] params) {
		String imageid = params[0];
		String imgpath = params[1];
		// The pending entry is removed only once a path was found; a bitmap that decodes while no
		// view is waiting is not put in the cache.
		if (imgpath != null) {
			View view = BankImageCache.pendingViews.get(imageid);
			Bitmap bg = BitmapFactory.decodeFile(imgpath);
			if (bg != null) {
				if (view != null) {
					BitmapDrawable drawable = 
						new BitmapDrawable(owner.context.getResources(), 
								CommonUtil.scaleBitmap(owner.context, bg, BankImageCache.density));
					owner.loadedDrawables.put(imageid, drawable);
					view.setBackgroundDrawable(drawable);
				}
			}
			BankImageCache.pendingViews.remove(imageid);
		}
	}

	protected String[] doInBackground(String... params) {
		return downloadImage(params);
	}

	@Override
	protected void onPostExecute(String[] result) {
		applyDownloadedImage(result);
	}
}
