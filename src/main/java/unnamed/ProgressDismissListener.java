/*
 * Clears the activity's progressDialog reference once the dialog is dismissed.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.mobileqq.activity.MayKnowManActivity;

/** Forgets MayKnowManActivity's progress dialog once it is gone. */
public class ProgressDismissListener implements DialogInterface.OnDismissListener
{
	private final MayKnowManActivity activity;

	public ProgressDismissListener(MayKnowManActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onDismiss(DialogInterface dialog)
	{
		// The field is cleared only if it still holds this dialog, so a newer dialog stored there
		// stays referenced.
		if (activity.progressDialog == dialog) {
			activity.progressDialog = null;
		}
	}
}
