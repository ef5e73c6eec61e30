package unnamed;

import android.content.DialogInterface;
import com.tencent.mobileqq.activity.FriendProfileActivity;

/** When the title menu closes it is dropped. */
public class OptionDismissListener implements DialogInterface.OnDismissListener {
	final FriendProfileActivity activity;

	public OptionDismissListener(FriendProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		activity.optionDialog = null;
	}
}
