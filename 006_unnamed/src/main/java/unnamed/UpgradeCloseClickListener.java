package unnamed;

import android.content.DialogInterface;

import com.tencent.mobileqq.activity.UpgradeActivity;

/**
 * Finishes the activity without clean up.
 */
public class UpgradeCloseClickListener implements DialogInterface.OnClickListener {

	final UpgradeActivity activity;

	/**
	 * Instantiates a new close on click.
	 * 
	 * @param activity
	 *            the activity
	 */
	public UpgradeCloseClickListener(UpgradeActivity activity) {
		this.activity = activity;
	}

	/**
	 * Same effect as the finish listener: finish() only, with no upgrade state saved or cleared.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}
