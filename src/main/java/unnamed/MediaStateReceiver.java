package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.syteria.activities.QZoneAlbumListActivity;
import com.tencent.mobileqq.R;

/**
 * When the storage card is mounted or taken away the albums are read again; on removal the user is
 * told that the card is gone.
 */
public class MediaStateReceiver extends BroadcastReceiver {
	final QZoneAlbumListActivity activity;

	public MediaStateReceiver(QZoneAlbumListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (!"android.intent.action.MEDIA_MOUNTED".equals(intent.getAction())) {
			QZoneAlbumListActivity.access$200(activity, R.string.qzone_album_sdcard_removed);
		}
		activity.bucketLoader.refresh();
		activity.bucketAdapter.notifyDataSetChanged();
	}
}
