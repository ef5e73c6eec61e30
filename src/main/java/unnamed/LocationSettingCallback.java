/*
 * A dialog button handler that closes the location dialog and opens the system location-source
 * settings.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import com.tencent.qlink.activity.QlinkDefaultActivity;

/** The nearby-transfer start screen's location dialog: opens the location settings (request 222). */
public class LocationSettingCallback implements DialogInterface.OnClickListener {
	private final QlinkDefaultActivity activity;

	public LocationSettingCallback(QlinkDefaultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// Started for result with request code 222, so QlinkDefaultActivity receives
		// onActivityResult with 222 when the user comes back.
		activity.startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 222);
	}
}
