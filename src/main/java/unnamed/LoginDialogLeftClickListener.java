package unnamed;

import android.content.DialogInterface;

import com.tencent.mobileqq.activity.LbsBaseActivity;

/** The sign-in dialog's cancel button: the dialog closes and so does the screen that needed it. */
public class LoginDialogLeftClickListener implements DialogInterface.OnClickListener {
	final LbsBaseActivity activity;

	public LoginDialogLeftClickListener(LbsBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.dismissDialog(LbsBaseActivity.getConfirmDialog(activity));
		activity.finishActivity();
	}
}
