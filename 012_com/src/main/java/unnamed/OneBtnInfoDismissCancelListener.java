/*
 * Passes a dialog's cancel event on to the one-button info's onCancel, whatever the dialog was.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.huanji.AppConst;

public final class OneBtnInfoDismissCancelListener implements DialogInterface.OnCancelListener
{
	final AppConst.OneBtnDialogInfo info;
	
	public OneBtnInfoDismissCancelListener(AppConst.OneBtnDialogInfo info)
	{
		super();
		this.info = info;
	}
	
	public void onCancel(final DialogInterface dialog)
	{
		// No null check, so a listener built with a null info throws on cancel.
		info.onCancel();
	}
}
