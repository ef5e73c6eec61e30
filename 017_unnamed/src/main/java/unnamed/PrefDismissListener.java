/*
 * Finishes the activity when a dialog is dismissed, unless a stored preference flag is set.
 */
package unnamed;

import com.tencent.mobileqq.R;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.tencent.mobileqq.activity.NearPeopleActivity;

public class PrefDismissListener implements DialogInterface.OnDismissListener {
	final NearPeopleActivity activity;
	final SharedPreferences prefs;
	final String key;

	public PrefDismissListener(NearPeopleActivity activity, SharedPreferences prefs, String key) {
		this.activity = activity;
		this.prefs = prefs;
		this.key = key;
	}

	public void onDismiss(DialogInterface dialog) {
		// The preference name is a string resource followed by the key. A missing entry counts as
		// false, so by default the activity finishes.
		if (!this.prefs.getBoolean(activity.getString(R.string.nearby_people_company) + this.key, false)) {
			this.activity.finish();
		}
	}
}
