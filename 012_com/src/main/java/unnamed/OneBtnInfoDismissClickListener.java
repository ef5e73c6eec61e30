/*
 * Click listener for a one-button dialog that runs the info's button callback first and then
 * dismisses the dialog.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.tencent.huanji.AppConst;

public final class OneBtnInfoDismissClickListener implements View.OnClickListener
{
	final AppConst.OneBtnDialogInfo info;
	final Dialog dialog;
	
	public OneBtnInfoDismissClickListener(AppConst.OneBtnDialogInfo infoIn, Dialog dialogIn)
	{
		super();
		info = infoIn;
		dialog = dialogIn;
	}
	
	public void onClick(final View v)
	{
		// With a null info the click does nothing and the dialog stays open.
		if(info != null)
		{
			info.onButtonClick();
			
			// Any exception from dismiss is swallowed, so the callback's work is never undone by a
			// failed dismiss.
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
