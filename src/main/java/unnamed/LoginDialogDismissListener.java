package unnamed;

import android.content.DialogInterface;

import com.tencent.mobileqq.activity.LbsBaseActivity;

/** When the sign-in dialog closes, the action that waited for it runs if the account is now valid. */
public class LoginDialogDismissListener implements DialogInterface.OnDismissListener {
	final LbsBaseActivity activity;
	final Runnable pending;

	public LoginDialogDismissListener(LbsBaseActivity activity, Runnable pending) {
		this.activity = activity;
		this.pending = pending;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		if (LbsBaseActivity.checkAccountValid(activity)) {
			LbsBaseActivity.runDirectly(activity, pending);
		}
	}
}
