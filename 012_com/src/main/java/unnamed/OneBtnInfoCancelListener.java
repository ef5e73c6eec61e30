/*
 * Passes a dialog's cancel event on to the one-button info's onCancel.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.huanji.AppConst;

public final class OneBtnInfoCancelListener implements DialogInterface.OnCancelListener
{
	final AppConst.OneBtnDialogInfo info;
	
	public OneBtnInfoCancelListener(AppConst.OneBtnDialogInfo info)
	{
		super();
		this.info = info;
	}
	
	public void onCancel(final DialogInterface dialog)
	{
		// info is called without a null check, so it must be set at construction.
		info.onCancel();
	}
}
