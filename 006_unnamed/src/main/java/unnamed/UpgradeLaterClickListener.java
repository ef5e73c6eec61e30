package unnamed;

import android.content.DialogInterface;

import com.tencent.mobileqq.activity.UpgradeActivity;

/**
 * The Class UpgradeLaterClickListener.
 */
public class UpgradeLaterClickListener implements DialogInterface.OnClickListener {
	final UpgradeActivity activity;

	/**
	 * Instantiates a new upgrade later click listener.
	 * 
	 * @param activity
	 *            the activity
	 */
	public UpgradeLaterClickListener(UpgradeActivity activity) {
		this.activity = activity;
	}

	/**
	 * Passes true to handleUpgradeChoice; the not-now listener makes the same call with false,
	 * which is all that separates them.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		UpgradeActivity.handleUpgradeChoice(this.activity, true);
	}
}
