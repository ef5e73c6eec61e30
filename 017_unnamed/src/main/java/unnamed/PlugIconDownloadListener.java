/*
 * Receives finished icon downloads, caches each bitmap in the activity's iconCache and then asks
 * the UI thread to redraw the list.
 */
package unnamed;

import android.graphics.Bitmap;

import com.tencent.mobileqq.activity.PlugMgrActivity;
import com.tencent.mobileqq.config.DownloadIconsListener;

public class PlugIconDownloadListener extends DownloadIconsListener {

	final PlugMgrActivity activity;

	public PlugIconDownloadListener(PlugMgrActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onIconDownloaded(String file, Bitmap bitmap) {
		// The adapter looks up cached icons by plug id, so the name passed in here has to be that
		// id for the bitmap to be found.
		this.activity.iconCache.put(file, bitmap);

		this.activity.runOnUiThread(new PlugIconAdapterRefresher(this));
	}
}
