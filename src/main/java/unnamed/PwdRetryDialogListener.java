package unnamed;

import android.content.DialogInterface;

import com.tencent.mobileqq.filemanager.fileviewer.FileView.FileViewBaseObserverImpl;

/** "I know" on the dialog after too many wrong passwords: the dialog closes and the password field is emptied. */
public class PwdRetryDialogListener implements DialogInterface.OnClickListener {
	private final FileViewBaseObserverImpl view;

	public PwdRetryDialogListener(FileViewBaseObserverImpl view) {
		this.view = view;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		if (this.view.pwdView != null) {
			this.view.pwdView.clearPassword();
		}
	}
}
