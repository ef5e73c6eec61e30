package com.tencent.mobileqq.activity;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

/** Loads the icons of a row of the recommendation tab off the UI thread and shows each as it comes. */
public class IconLoadTask extends AsyncTask<Void, Object, Void>
{
	final TabMoreActivity activity;
	final ImageView[] views;
	final String[] urls;

	public IconLoadTask(TabMoreActivity activity, ImageView[] views, String[] urls)
	{
		this.activity = activity;
		this.views = views;
		this.urls = urls;
	}

	@Override
	protected Void doInBackground(Void... params)
	{
		for (int i = 0; i < this.urls.length && i < this.views.length; i++)
		{
			if (this.views[i] == null || this.urls[i] == null || this.urls[i].length() == 0)
				continue;
			Bitmap icon = this.activity.loadIcon(this.urls[i]);
			if (icon != null)
				publishProgress(this.views[i], icon);
		}
		return null;
	}

	@Override
	protected void onProgressUpdate(Object... values)
	{
		((ImageView) values[0]).setImageBitmap((Bitmap) values[1]);
	}
}
