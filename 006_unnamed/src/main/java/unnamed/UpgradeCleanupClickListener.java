package unnamed;

import android.content.DialogInterface;

import com.tencent.mobileqq.activity.UpgradeActivity;

/**
 * Clears the upgrade data and finishes the activity.
 */
public class UpgradeCleanupClickListener implements DialogInterface.OnClickListener {

	final UpgradeActivity activity;

	/**
	 * Instantiates a new cleanup on click.
	 * 
	 * @param activity
	 *            the activity
	 */
	public UpgradeCleanupClickListener(UpgradeActivity activity) {
		this.activity = activity;
	}

	/**
	 * Data is cleared before finishing; if clearUpgradeData throws, finish() is skipped and the
	 * activity stays open.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
            UpgradeActivity.clearUpgradeData(activity);
            activity.finish();
	}
}
