package com.tencent.mobileqq.olympic.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;

import com.tencent.mobileqq.olympic.OlympicResources;
import com.tencent.mobileqq.olympic.utils.OlympicUtil;

import java.io.File;

/**
 * Loads a picture of the torch screen off the UI thread: from the resource folder when it is
 * there, else it has it downloaded first (the screen hands the options back when the download
 * ends). The screen is told the picture, or null when it could not be had.
 */
public class LoadBitmapTask implements Runnable
{
	final OlympicMainActivity activity;
	final OlympicMainActivity$LoadBitmapOptions options;

	public LoadBitmapTask(OlympicMainActivity activity, OlympicMainActivity$LoadBitmapOptions options)
	{
		this.activity = activity;
		this.options = options;
	}

	@Override
	public void run()
	{
		File file = new File(OlympicResources.getResDir() + options.md5);
		if (!file.exists() && !options.downloaded) {
			activity.resourcesManager.download(options.url, options.md5, options, options.reload, options.type);
			return;
		}
		Bitmap bitmap = null;
		if (file.exists()) {
			try {
				bitmap = BitmapFactory.decodeFile(file.getPath());
			} catch (OutOfMemoryError e) {
				bitmap = null;
			}
			OlympicUtil.putCachedBitmap(options.url, bitmap);
		}
		if (options.uiCallback) {
			int what = options.type == 0 ? OlympicMainActivity.UI_MSG_TORCH_LOADED : options.type == 1 ? OlympicMainActivity.UI_MSG_BG_LOADED
					: options.type == 2 ? OlympicMainActivity.UI_MSG_CITY_LOADED : OlympicMainActivity.UI_MSG_GUIDE_LOADED;
			Message msg = activity.uiHandler.obtainMessage(what, bitmap);
			msg.getData().putLong("refer", options.refer instanceof Long ? (Long) options.refer : -1L);
			activity.uiHandler.sendMessage(msg);
		}
	}
}
