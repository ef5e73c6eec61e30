package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.tencent.mobileqq.activity.UpgradeActivity;

/**
 * Handles the BACK key on the dialog by finishing and exiting.
 */
public class UpgradeExitKeyListener implements DialogInterface.OnKeyListener {

	final UpgradeActivity activity;

	/**
	 * Instantiates a new exit key listener.
	 * 
	 * @param activity
	 *            the activity
	 */
	public UpgradeExitKeyListener(UpgradeActivity activity) {
		this.activity = activity;
	}

	/**
	 * finish() comes before onExit(); the BACK event is still returned unconsumed, so the dialog
	 * handles it as well.
	 */
	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
			activity.finish();
			activity.onExit();
		}
		return false;
	}
}
