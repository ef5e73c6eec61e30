/*
 * Positive-button listener for a two-button dialog. It runs the info's positive callback and then
 * dismisses the dialog.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.tencent.huanji.AppConst;

public final class TwoBtnInfoPositiveClickListener implements View.OnClickListener
{
	final AppConst.TwoBtnDialogInfo info;
	final Dialog dialog;
	
	public TwoBtnInfoPositiveClickListener(AppConst.TwoBtnDialogInfo infoIn, Dialog dialogIn)
	{
		super();
		info = infoIn;
		dialog = dialogIn;
	}
	
	public void onClick(final View v)
	{
		// A null info leaves the click a no-op. Exceptions from the callback or from dismiss are
		// not caught here.
		if(info != null)
		{
			info.onPositiveClick();
			dialog.dismiss();
		}
	}
}
