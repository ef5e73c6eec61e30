package unnamed;

import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.tencent.mobileqq.activity.phone.SettingActivity;
import com.tencent.mobileqq.utils.QQCustomDialog;

/** Shows the keyboard while the input field of the dialog that asks for the second password set in the sync helper has the focus. */
public class SecondPasswordFocusListener implements View.OnFocusChangeListener
{
	private final SettingActivity activity;
	private final QQCustomDialog dialog;

	public SecondPasswordFocusListener(SettingActivity activity, QQCustomDialog dialog)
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
