/*
 * This is a single cancel callback: once the dialog is cancelled, the activity that owns it
 * finishes.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.sc.activity.QZoneScreenShotActivity;

/** Closes QZoneScreenShotActivity when its picture-source dialog is cancelled. */
public class ScreenShotCancelListener implements DialogInterface.OnCancelListener {

	private final QZoneScreenShotActivity activity;

	public ScreenShotCancelListener(QZoneScreenShotActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		// This runs however the cancel came about, such as the back key.
		activity.finish();
	}
}
