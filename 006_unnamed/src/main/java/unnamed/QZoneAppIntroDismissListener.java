/*
 * Dialog button listener that only dismisses the dialog; neither the QZoneAppIntroActivity it
 * holds nor the button index is used.
 */
package unnamed;

import android.content.DialogInterface;

import com.syteria.ui.plusunion.QZoneAppIntroActivity;

public class QZoneAppIntroDismissListener
	implements DialogInterface.OnClickListener
{
	final QZoneAppIntroActivity activity;
	
	public QZoneAppIntroDismissListener(QZoneAppIntroActivity paramQZoneAppIntroActivity)
	{
		this.activity = paramQZoneAppIntroActivity;
	}
	
	@Override
	public void onClick(DialogInterface paramDialogInterface, int paramInt)
	{
		paramDialogInterface.dismiss();
	}
}
