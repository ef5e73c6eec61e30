/*
 * Turns a view click into the iOS guide dialog's button callback. The optional listener gets the
 * dialog and button 1, and then the dialog is dismissed if it is still showing.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;

import com.tencent.qlink.widget.QlinkRecvIosGuideDialog;

public class IosGuideClickListener implements android.view.View.OnClickListener {
	final QlinkRecvIosGuideDialog dialog;
	final DialogInterface.OnClickListener listener;

	public IosGuideClickListener(QlinkRecvIosGuideDialog guideDialog,
			DialogInterface.OnClickListener clickListener) {
		dialog = guideDialog;
		listener = clickListener;
	}

	@Override
	public void onClick(View view) {
		if (listener != null) {
			this.listener.onClick(dialog, 1);
		}

		// Exceptions from isShowing or dismiss are swallowed, so they never reach the click
		// caller.
		try {
			if (dialog.isShowing()) {
				this.dialog.dismiss();
			}
		} catch (Exception e) {
			;
		}

	}
}
