/*
 * Dialog button listener that closes the held activity view on any button press, whichever button
 * it was.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.mobileqq.activity.phone.BaseActivityView;

public class ActivityViewCancelListener implements DialogInterface.OnClickListener {
	final BaseActivityView view;
	
	public ActivityViewCancelListener(BaseActivityView v) {
		view = v;
	}

	public void onClick(DialogInterface paramDialogInterface, int paramInt) {
		view.close();
	}
}
