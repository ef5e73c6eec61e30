package unnamed;

import android.content.DialogInterface;
import android.view.View;

import com.tencent.qlink.widget.QlinkRecvStoreGuideDialog;

/**
 * Turns a view click into the store guide dialog's button callback. The optional listener gets the
 * dialog and button 1, and then the dialog is dismissed if it is still showing.
 */
public class StoreGuideClickListener implements android.view.View.OnClickListener {
	final QlinkRecvStoreGuideDialog dialog;
	final DialogInterface.OnClickListener listener;

	public StoreGuideClickListener(QlinkRecvStoreGuideDialog guideDialog,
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
