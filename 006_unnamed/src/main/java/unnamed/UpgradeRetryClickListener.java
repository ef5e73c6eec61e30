package unnamed;

import android.content.DialogInterface;

import com.tencent.mobileqq.activity.UpgradeActivity;

/**
 * Dialog button click listener of the upgrade activity.
 */
public class UpgradeRetryClickListener implements DialogInterface.OnClickListener {

	final UpgradeActivity activity;

	/**
	 * Instantiates a new click listener.
	 * 
	 * @param activity
	 *            the activity
	 */
	public UpgradeRetryClickListener(UpgradeActivity activity) {
		this.activity = activity;
	}

	/**
	 * Only cancelUpgrade runs here; this listener neither finishes the activity nor dismisses the
	 * dialog itself.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.cancelUpgrade();
	}
}
