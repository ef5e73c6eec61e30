/*
 * Passes a dialog's cancel event on to the two-button info's onCancel.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.huanji.AppConst;

public final class TwoBtnInfoCancelListener implements DialogInterface.OnCancelListener
{
	final AppConst.TwoBtnDialogInfo info;
	
	public TwoBtnInfoCancelListener(AppConst.TwoBtnDialogInfo info)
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
