/*
 * Dismisses the dialog and then calls retry on the QZoneOpenVIPActivity, whichever button index is
 * passed in.
 */
package unnamed;

import android.content.DialogInterface;

import com.syteria.ui.operation.QZoneOpenVIPActivity;

public class QZoneOpenVIPRetryClickListener
	implements DialogInterface.OnClickListener
{
	final QZoneOpenVIPActivity activity;
	
	public QZoneOpenVIPRetryClickListener(QZoneOpenVIPActivity paramQZoneOpenVIPActivity)
	{
		this.activity = paramQZoneOpenVIPActivity;
	}
	
	@Override
	public void onClick(DialogInterface paramDialogInterface, int paramInt)
	{
		paramDialogInterface.dismiss();
		this.activity.retry();
	}
}
