package unnamed;

import android.content.DialogInterface;
import com.tencent.mobileqq.activity.FriendProfileActivity;

/** "Not now" in the QZone prompt closes it. */
public class QZoneSyncCancelListener implements DialogInterface.OnClickListener {
	final FriendProfileActivity activity;

	public QZoneSyncCancelListener(FriendProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
