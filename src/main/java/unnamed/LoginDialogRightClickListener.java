package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.tencent.mobileqq.activity.LbsBaseActivity;
import com.tencent.mobileqq.activity.LoginActivity;

/** The sign-in dialog's sign-in button: the dialog closes and the sign-in screen opens. */
public class LoginDialogRightClickListener implements DialogInterface.OnClickListener {
	final LbsBaseActivity activity;

	public LoginDialogRightClickListener(LbsBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		LbsBaseActivity.getConfirmDialog(activity).dismiss();
		activity.startActivity(new Intent(activity, LoginActivity.class));
	}
}
