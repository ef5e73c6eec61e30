package unnamed;

import android.view.View;
import com.tencent.mobileqq.activity.FriendProfileActivity;
import com.tencent.mobileqq.data.Card;

/** Shows the thumbnail of the photo being uploaded first in the photo grid. */
public class ShowUploadingPhotoTask implements Runnable {
	final FriendProfileActivity activity;
	final String thumbPath;
	final Card card;

	public ShowUploadingPhotoTask(FriendProfileActivity activity, String thumbPath, Card card) {
		this.activity = activity;
		this.thumbPath = thumbPath;
		this.card = card;
	}

	@Override
	public void run() {
		activity.photoSection.setVisibility(View.VISIBLE);
		activity.photoSection2.setVisibility(View.VISIBLE);
		activity.albumKeys.addFirst(thumbPath);
		if (activity.photoGrid.getAdapter() instanceof android.widget.BaseAdapter)
			((android.widget.BaseAdapter)activity.photoGrid.getAdapter()).notifyDataSetChanged();
		else if (card != null)
			FriendProfileActivity.access$4300(activity, card);
	}
}
