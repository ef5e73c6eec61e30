package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.tencent.mobileqq.activity.UpgradeActivity;

/**
 * Handles the BACK key on an upgrade dialog.
 */
public class UpgradeBackKeyListener implements DialogInterface.OnKeyListener {

	final UpgradeActivity activity;

	/**
	 * Instantiates a new back key listener.
	 * 
	 * @param activity
	 *            the activity
	 */
	public UpgradeBackKeyListener(UpgradeActivity activity) {
		this.activity = activity;
	}

	/**
	 * Returns false even for BACK, so after cancelUpgrade the event is not consumed and the
	 * dialog's own BACK handling still runs.
	 */
	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			activity.cancelUpgrade();
		}
		return false;
	}
}
