package com.tencent.sc.activity;

import java.io.InputStream;
import java.net.URL;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

/** Loads the logos of a row of the cooperation tab off the UI thread and shows each as it comes. */
public class LoadImagesTask extends AsyncTask<Void, Object, Void> {
	final TabMoreActivity activity;
	final ImageView[] views;
	final String[] urls;

	public LoadImagesTask(TabMoreActivity activity, ImageView[] views, String[] urls) {
		this.activity = activity;
		this.views = views;
		this.urls = urls;
	}

	@Override
	protected Void doInBackground(Void... params) {
		for (int i = 0; i < urls.length && i < views.length; i++) {
			if (views[i] == null || urls[i] == null || urls[i].length() == 0) {
				continue;
			}
			try {
				InputStream in = new URL(urls[i]).openStream();
				try {
					Bitmap logo = BitmapFactory.decodeStream(in);
					if (logo != null) {
						publishProgress(views[i], logo);
					}
				} finally {
					in.close();
				}
			} catch (Exception e) {
			}
		}
		return null;
	}

	@Override
	protected void onProgressUpdate(Object... values) {
		((ImageView) values[0]).setImageBitmap((Bitmap) values[1]);
	}
}
