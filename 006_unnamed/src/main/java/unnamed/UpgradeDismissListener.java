package unnamed;

import android.content.DialogInterface;

import com.tencent.mobileqq.activity.UpgradeActivity;

/**
 * Finishes the activity when the dialog is dismissed.
 */
public class UpgradeDismissListener implements DialogInterface.OnDismissListener {

	final UpgradeActivity activity;

	/**
	 * Instantiates a new upgrade dismiss listener.
	 * 
	 * @param activity
	 *            the activity
	 */
	public UpgradeDismissListener(UpgradeActivity activity) {
		this.activity = activity;
	}

	/**
	 * Every way the dialog can close, whether button, BACK or a dismiss() call, finishes the
	 * activity.
	 */
	@Override
	public void onDismiss(DialogInterface dialog) {
		activity.finish();
	}
}
