package unnamed;

import android.content.DialogInterface;
import android.os.RemoteException;
import android.widget.EditText;

import com.tencent.mobileqq.activity.phone.SettingActivity;
import com.tencent.mobileqq.widget.QQToast;

/**
 * The confirm button of the dialog that asks for the verification code sent to the bound number: the sync service checks what was typed,
 * and when it is right the same backup or restore starts again; otherwise a toast says it is wrong.
 */
public class SmsVerifyConfirmListener implements DialogInterface.OnClickListener
{
	private final SettingActivity activity;
	private final EditText input;
	private final boolean isBackup;

	public SmsVerifyConfirmListener(SettingActivity activity, EditText input, boolean isBackup)
	{
		this.activity = activity;
		this.input = input;
		this.isBackup = isBackup;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
		int result = -1;
		if (this.activity.syncService != null)
		{
			try
			{
				result = this.activity.syncService.checkAuthorizationVerifyCode(this.input.getText().toString());
			}
			catch (RemoteException e)
			{
				result = -1;
			}
		}
		if (result == 0) {
			this.activity.doSync(this.isBackup);
		} else {
			QQToast.makeText(this.activity, "验证码错误", 0).show(this.activity.getTitleBarHeight());
		}
	}
}
