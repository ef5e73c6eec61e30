package unnamed;

import com.tencent.mobileqq.activity.FriendProfileActivity;
import com.tencent.mobileqq.data.Card;

/** Shows the card's photos again: the grid, the face section and its count. */
public class RefreshPhotosTask implements Runnable {
	final FriendProfileActivity activity;
	final Card card;

	public RefreshPhotosTask(FriendProfileActivity activity, Card card) {
		this.activity = activity;
		this.card = card;
	}

	@Override
	public void run() {
		FriendProfileActivity.access$4300(activity, card);
		FriendProfileActivity.access$5300(activity, card);
		FriendProfileActivity.access$5400(activity, card);
		activity.downloadPhotos();
	}
}
