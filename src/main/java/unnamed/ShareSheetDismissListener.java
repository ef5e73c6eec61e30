package unnamed;

import android.content.DialogInterface;

import com.tencent.mobileqq.activity.TroopSeedActivity;

/** When TroopSeedActivity's share sheet closes, the screen lets go of it. */
public class ShareSheetDismissListener implements DialogInterface.OnDismissListener
{
	private final TroopSeedActivity activity;

	public ShareSheetDismissListener(TroopSeedActivity activity)
	{
		this.activity = activity;
	}

	public void onDismiss(DialogInterface dialog)
	{
		if (dialog == activity.actionSheet) {
			activity.actionSheet = null;
		}
	}
}
