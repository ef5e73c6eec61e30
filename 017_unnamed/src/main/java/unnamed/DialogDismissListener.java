/*
 * Closes its dialog on click when one is present and still showing; otherwise the click does
 * nothing, and the held activity is not touched here.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.tencent.mobileqq.activity.NearPeopleActivity;

public class DialogDismissListener implements View.OnClickListener {
	final NearPeopleActivity activity;
	final Dialog dialog;

	public DialogDismissListener(NearPeopleActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	public void onClick(View view) {
		if ((this.dialog != null) && this.dialog.isShowing())
			this.dialog.dismiss();
	}
}
