/*
 * Click handler that opens the system location settings screen for a result and then closes its
 * dialog.
 */
package unnamed;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.tencent.mobileqq.activity.NearPeopleActivity;

public class LocationSettingsListener implements View.OnClickListener {
	final NearPeopleActivity activity;
	final Dialog dialog;

	public LocationSettingsListener(NearPeopleActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	public void onClick(View view) {
		// Request code 0 is what the activity's onActivityResult receives when the user comes back
		// from settings.
		this.activity.startActivityForResult(new Intent(
				"android.settings.LOCATION_SOURCE_SETTINGS"), 0);
		if ((this.dialog != null) && this.dialog.isShowing())
			this.dialog.dismiss();
	}
}
