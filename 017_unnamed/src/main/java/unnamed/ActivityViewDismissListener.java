/*
 * Dismiss listener that sets the held view's dialog field to null, so the view no longer refers to
 * the dismissed dialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.mobileqq.activity.phone.BaseActivityView;

public class ActivityViewDismissListener implements DialogInterface.OnDismissListener {
	final BaseActivityView view;
	
	public ActivityViewDismissListener(BaseActivityView v) {
		view = v;
	}

	public void onDismiss(DialogInterface paramDialogInterface) {
	    view.dialog = null;
	}
}
