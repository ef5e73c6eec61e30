package unnamed;

import android.content.DialogInterface;
import com.tencent.mobileqq.activity.FriendProfileActivity;

/** "Not now" in the no-photo prompt closes it. */
public class CustomDialogCancelListener implements DialogInterface.OnClickListener {
	final FriendProfileActivity activity;

	public CustomDialogCancelListener(FriendProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
