package unnamed;

import android.content.DialogInterface;

import com.tencent.mobileqq.activity.UpgradeActivity;

/**
 * Saves the upgrade state and finishes the activity.
 */
public class UpgradeOkClickListener implements DialogInterface.OnClickListener {
	final UpgradeActivity activity;

	/**
	 * Instantiates a new upgrade ok listener.
	 * 
	 * @param activity
	 *            the activity
	 */
	public UpgradeOkClickListener(UpgradeActivity activity) {
		this.activity = activity;
	}

	/**
	 * The state is saved first; if saveUpgradeState throws, finish() is never reached and the
	 * activity stays open.
	 */
	@Override
	public void onClick(DialogInterface dialog, int whichButton) {
	    UpgradeActivity.saveUpgradeState(activity);
		activity.finish();
	}
}
