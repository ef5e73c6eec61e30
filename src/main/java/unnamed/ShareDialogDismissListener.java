package unnamed;

import android.content.DialogInterface;

import com.tencent.qqreadinjoy.share.ReadInJoyShareDialogController;

/**
 * The read-in-joy share dialog is gone: another one may open.
 */
public class ShareDialogDismissListener implements DialogInterface.OnDismissListener {

	@Override
	public void onDismiss(DialogInterface dialog) {
		ReadInJoyShareDialogController.isDialogShowing = false;
	}
}
