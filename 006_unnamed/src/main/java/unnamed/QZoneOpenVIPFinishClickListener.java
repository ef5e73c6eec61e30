/*
 * Dismisses the dialog and finishes the QZoneOpenVIPActivity, whichever button index is passed in.
 */
package unnamed;

import android.content.DialogInterface;

import com.syteria.ui.operation.QZoneOpenVIPActivity;

public class QZoneOpenVIPFinishClickListener
	implements DialogInterface.OnClickListener
{
	final QZoneOpenVIPActivity activity;
	
	public QZoneOpenVIPFinishClickListener(QZoneOpenVIPActivity paramQZoneOpenVIPActivity)
	{
		this.activity = paramQZoneOpenVIPActivity;
	}
	
	@Override
	public void onClick(DialogInterface paramDialogInterface, int paramInt)
	{
		paramDialogInterface.dismiss();
		this.activity.finish();
	}
}
