/*
 * Records acceptance as a true preference flag and then closes its dialog.
 */
package unnamed;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;

import com.tencent.mobileqq.activity.NearPeopleActivity;

public class AgreeClickListener implements View.OnClickListener {
	final NearPeopleActivity activity;
	final SharedPreferences prefs;
	final String key;
	final Dialog dialog;

	public AgreeClickListener(NearPeopleActivity activity,
			SharedPreferences prefs, String key, Dialog dialog) {
		this.activity = activity;
		this.prefs = prefs;
		this.key = key;
		this.dialog = dialog;
	}

	public void onClick(View view) {
		this.activity.getPopupOffset();
		// The key is the activity string resource followed by key; commit writes synchronously, so
		// the true flag is stored before the dismiss below fires any dismiss listener such as
		// PrefDismissListener.
		SharedPreferences.Editor editor = this.prefs.edit();
		editor.putBoolean(this.activity.getString(2131493739) + this.key, true)
				.commit();
		if ((this.dialog != null) && this.dialog.isShowing())
			this.dialog.dismiss();
	}
}
