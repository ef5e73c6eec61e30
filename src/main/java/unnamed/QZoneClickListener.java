package unnamed;

import android.view.View;
import com.tencent.mobileqq.activity.FriendProfileActivity;

/** The QZone entry opens the person's QZone (the app when it is there, else the web page). */
public class QZoneClickListener implements View.OnClickListener {
	final FriendProfileActivity activity;

	public QZoneClickListener(FriendProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.openQZoneSync();
	}
}
