package unnamed;

import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.tencent.mobileqq.activity.phone.SettingActivity;
import com.tencent.mobileqq.utils.QQCustomDialog;

/** Shows the keyboard while the input field of the dialog that asks for the verification code sent to the bound number has the focus. */
public class SmsInputFocusListener implements View.OnFocusChangeListener
{
	private final SettingActivity activity;
	private final QQCustomDialog dialog;

	public SmsInputFocusListener(SettingActivity activity, QQCustomDialog dialog)
	{
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus)
	{
		Window window = this.dialog.getWindow();
		if (hasFocus && window != null) {
			window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		}
	}
}
