package unnamed;

import android.content.DialogInterface;

import com.tencent.mobileqq.activity.UpgradeActivity;

/**
 * Finishes the activity and exits when the button is clicked.
 */
public class UpgradeCancelClickListener implements DialogInterface.OnClickListener {

	final UpgradeActivity activity;

	/**
	 * Instantiates a new cancel on click.
	 * 
	 * @param activity
	 *            the activity
	 */
	public UpgradeCancelClickListener(UpgradeActivity activity) {
		this.activity = activity;
	}

	/**
	 * Finishes first and then calls onExit, the same order the exit key listener uses for BACK.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
		activity.onExit();
	}
}
