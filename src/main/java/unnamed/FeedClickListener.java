package unnamed;

import android.view.View;
import com.tencent.mobileqq.activity.FriendProfileActivity;

/** The feeds entry opens the person's QZone feeds. */
public class FeedClickListener implements View.OnClickListener {
	final FriendProfileActivity activity;

	public FeedClickListener(FriendProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.openQZoneSync();
	}
}
