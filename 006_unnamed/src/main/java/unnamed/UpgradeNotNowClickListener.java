package unnamed;

import android.content.DialogInterface;

import com.tencent.mobileqq.activity.UpgradeActivity;

/**
 * The Class UpgradeNotNowClickListener.
 */
public class UpgradeNotNowClickListener implements DialogInterface.OnClickListener {
	final UpgradeActivity activity;

	/**
	 * Instantiates a new upgrade not now listener.
	 * 
	 * @param activity
	 *            the activity
	 */
	public UpgradeNotNowClickListener(UpgradeActivity activity) {
		this.activity = activity;
	}

	/**
	 * Passes false to handleUpgradeChoice; the later listener makes the same call with true.
	 */
	@Override
	public void onClick(DialogInterface dialog, int whichButton) {
		UpgradeActivity.handleUpgradeChoice(this.activity, false);
	}
}
