/*
 * Click handler that closes the given dialog and nothing else; the null and isShowing checks make
 * a click on a null or already closed dialog a no-op.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.tencent.mobileqq.activity.NearPeopleActivity;

public class DialogCloseListener implements View.OnClickListener {
	final NearPeopleActivity activity;
	final Dialog dialog;

	public DialogCloseListener(NearPeopleActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	public void onClick(View view) {
		if ((this.dialog != null) && this.dialog.isShowing())
			this.dialog.dismiss();
	}
}
