/*
 * Negative button handler for the share result dialog. It reports -2, the value of
 * DialogInterface.BUTTON_NEGATIVE, to the optional user listener, then dismisses the dialog.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;

import com.tencent.biz.widgets.ShareResultDialog;

public class ShareResultNegativeListener implements View.OnClickListener {
	final ShareResultDialog dialog;
	final DialogInterface.OnClickListener userListener;

	public ShareResultNegativeListener(ShareResultDialog dialog,
									   DialogInterface.OnClickListener userListener) {
		this.dialog = dialog;
		this.userListener = userListener;
	}

	@Override
	public void onClick(View paramView) {
		if (userListener != null) {
			userListener.onClick(dialog, -2);
		}
		dialog.dismiss();
	}
}
