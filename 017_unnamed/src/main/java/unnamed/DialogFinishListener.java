/*
 * Click handler that closes its dialog if showing and then finishes the activity.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.tencent.mobileqq.activity.NearPeopleActivity;

public class DialogFinishListener implements View.OnClickListener {
	final NearPeopleActivity activity;
	final Dialog dialog;

	public DialogFinishListener(NearPeopleActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	public void onClick(View view) {
		if ((this.dialog != null) && this.dialog.isShowing())
			this.dialog.dismiss();

		// Finishing happens even when the dialog was null or already closed, so this button always
		// leaves the screen.
		this.activity.finish();
	}
}
