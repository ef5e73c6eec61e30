/*
 * Dialog button listener that, while the homework activity behind the weak reference is alive and
 * not finishing, optionally sets RESULT_CANCELED with the error code as the errCode extra and then
 * dismisses the dialog; it never finishes the activity itself.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.tencent.mobileqq.troop.homework.plugin.base.TroopHomeworkBaseActivity;

import java.lang.ref.WeakReference;

public final class ResultDismissListener implements DialogInterface.OnClickListener {

	final WeakReference activityRef;
	final boolean setResultOnClick;
	final int errCode;
	
	public ResultDismissListener(final WeakReference activityRef, final boolean setResultOnClick, final int errCode) {
		this.activityRef = activityRef;
		this.setResultOnClick = setResultOnClick;
		this.errCode = errCode;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (dialog == null) {
			return;
		}
		TroopHomeworkBaseActivity activity = (TroopHomeworkBaseActivity) activityRef.get();
		// When the activity is gone or finishing, the dialog is left undismissed and no result is
		// set.
		if (activity == null || activity.getOutActivity() == null || activity.getOutActivity().isFinishing()) {
			return;
		}
		if (setResultOnClick) {
			Intent intent = new Intent();
			intent.putExtra("errCode", errCode);
			activity.setResult(Activity.RESULT_CANCELED, intent);
		}
		dialog.dismiss();
	}

}
