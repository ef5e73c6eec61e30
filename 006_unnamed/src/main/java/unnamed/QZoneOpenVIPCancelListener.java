/*
 * Dismisses the dialog and then finishes the QZoneOpenVIPActivity, so cancelling the dialog also
 * closes the activity.
 */
package unnamed;

import android.content.DialogInterface;

import com.syteria.ui.operation.QZoneOpenVIPActivity;

public class QZoneOpenVIPCancelListener
	implements DialogInterface.OnCancelListener
{
	final QZoneOpenVIPActivity activity;
	
	public QZoneOpenVIPCancelListener(QZoneOpenVIPActivity paramQZoneOpenVIPActivity)
	{
		this.activity = paramQZoneOpenVIPActivity;
	}
	
	@Override
	public void onCancel(DialogInterface paramDialogInterface)
	{
		paramDialogInterface.dismiss();
		this.activity.finish();
	}
}
