package com.belnonor.activity;

import android.view.View;
import android.view.WindowManager;

import com.belnonor.activity.BelnoNorSyncActivity;
import com.tencent.mobileqq.PreciseLogCat_raven;
import com.tencent.mobileqq.utils.QQCustomDialog;

/**
  * @ClassName: PasswordFocusListener
  * @Description: 输入密码时，键盘的监听器
  *
 */
public class PasswordFocusListener implements View.OnFocusChangeListener{
	
	BelnoNorSyncActivity	activity;
	QQCustomDialog		dialog;
	
	public PasswordFocusListener(BelnoNorSyncActivity activity, QQCustomDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
	    PreciseLogCat_raven.a().a(this, "kxr0t13YyWrA+6yL0mKjfZ1OWAUOJKHW50iZrtVxADAFBVXU2oTn4K9F6LOELvbLIbLy0ynexh5T5WHV0vTt+tuD0Ey5pJjRk6moGUbhW+4ZRBG7kpDzjtuD0Ey5pJjRSEj481k65nAiweL0wzcgTp4rwPz+MVS9");
		// Losing focus leaves the soft input mode unchanged.
		if (hasFocus) {
			// Forces the keyboard up once the password field gains focus inside the dialog window.
			dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		}
		
	}

}
