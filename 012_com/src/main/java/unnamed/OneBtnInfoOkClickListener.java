/*
 * Click listener for a one-button dialog that runs the info's button callback and then dismisses
 * the dialog.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.tencent.huanji.AppConst;

public final class OneBtnInfoOkClickListener implements View.OnClickListener
{
	final AppConst.OneBtnDialogInfo info;
	final Dialog dialog;
	
	public OneBtnInfoOkClickListener(AppConst.OneBtnDialogInfo infoIn, Dialog dialogIn)
	{
		super();
		info = infoIn;
		dialog = dialogIn;
	}
	
	public void onClick(final View v)
	{
		// A null info makes the click a no-op, leaving the dialog showing.
		if(info != null)
		{
			info.onButtonClick();
			
			// Dismiss failures are caught and dropped after the callback has already run.
			try
			{
				dialog.dismiss();
			}
			// Intentionally ignored.
			catch(Exception e)
			{
			}
		}
	}
}
