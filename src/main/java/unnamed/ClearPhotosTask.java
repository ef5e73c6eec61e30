package unnamed;

import com.tencent.mobileqq.activity.FriendProfileActivity;

/** With no photos left, the grid empties and the placeholder shows. */
public class ClearPhotosTask implements Runnable {
	final FriendProfileActivity activity;

	public ClearPhotosTask(FriendProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.albumKeys.clear();
		if (activity.photoGrid.getAdapter() instanceof android.widget.BaseAdapter)
			((android.widget.BaseAdapter)activity.photoGrid.getAdapter()).notifyDataSetChanged();
		FriendProfileActivity.access$7600(activity);
	}
}
