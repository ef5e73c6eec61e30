/*
 * Dialog dismissal hook that, whenever the dialog it is attached to closes, calls getPopupOffset
 * on the NearPeopleActivity it holds.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.mobileqq.activity.NearPeopleActivity;

public class ActivityDismissListener implements DialogInterface.OnDismissListener {
	final NearPeopleActivity activity;

	public ActivityDismissListener(NearPeopleActivity activity) {
		this.activity = activity;
	}

	public void onDismiss(DialogInterface dialog) {
		this.activity.getPopupOffset();
	}
}
