/*
 * OK button handler for the share preview dialog. It passes button index 0 and the dialog to the
 * optional user listener, then always dismisses the dialog.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;

import com.tencent.biz.widgets.SharePreviewDialog;

public class SharePreviewOkListener implements View.OnClickListener {
	final SharePreviewDialog dialog;
	final DialogInterface.OnClickListener userListener;

	public SharePreviewOkListener(SharePreviewDialog dialog,
								  DialogInterface.OnClickListener userListener) {
		this.dialog = dialog;
		this.userListener = userListener;
	}

	@Override
	public void onClick(View paramView) {
		if (userListener != null) {
			userListener.onClick(dialog, 0);
		}
		dialog.dismiss();
	}
}
