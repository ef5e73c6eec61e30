package unnamed;

import android.content.DialogInterface;

import com.tencent.mobileqq.activity.UpgradeActivity;

/**
 * Finishes the activity when the button is clicked.
 */
public class UpgradeFinishClickListener implements DialogInterface.OnClickListener {

	final UpgradeActivity activity;

	/**
	 * Instantiates a new finish on click.
	 * 
	 * @param activity
	 *            the activity
	 */
	public UpgradeFinishClickListener(UpgradeActivity activity) {
		this.activity = activity;
	}

	/**
	 * Only finishes the activity; no upgrade state is saved or cleared, unlike the OK and cleanup
	 * listeners.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}
