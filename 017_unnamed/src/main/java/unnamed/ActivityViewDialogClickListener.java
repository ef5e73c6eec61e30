/*
 * Dialog button listener that closes the held activity view on any button press; neither the
 * dialog nor the button index is read.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.mobileqq.activity.phone.BaseActivityView;

public class ActivityViewDialogClickListener implements DialogInterface.OnClickListener {
	final BaseActivityView view;
	
	public ActivityViewDialogClickListener(BaseActivityView v) {
		view = v;
	}

	public void onClick(DialogInterface paramDialogInterface, int paramInt) {
		view.close();
	}
}
