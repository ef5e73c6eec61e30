/*
 * Dialog button handler that dismisses the dialog whichever button was clicked; it keeps a
 * reference to the app interface passed in.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.qqconnect.wtlogin.OpenSDKAppInterface;

/**
 * 关闭对话框
 *
 */
public class DialogDismissListener3 implements DialogInterface.OnClickListener {
	
	final OpenSDKAppInterface appInterface;
	
	public DialogDismissListener3(OpenSDKAppInterface app)
	{
		this.appInterface = app;
	}
	
	public void onClick(DialogInterface paramDialogInterface, int paramInt) {
		paramDialogInterface.dismiss();
	}
}
