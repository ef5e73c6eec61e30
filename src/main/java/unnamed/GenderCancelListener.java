package unnamed;

import android.content.DialogInterface;
import com.tencent.mobileqq.activity.FriendProfileActivity;

/** Cancel in the single-status dialog closes it. */
public class GenderCancelListener implements DialogInterface.OnClickListener {
	final FriendProfileActivity activity;

	public GenderCancelListener(FriendProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
