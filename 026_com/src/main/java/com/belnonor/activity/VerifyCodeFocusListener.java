/*
 * Keeps the soft keyboard up for the verification-code dialog. When the watched view gains focus,
 * the dialog's window is switched to always show soft input.
 */
package com.belnonor.activity;

import android.view.View;
import android.view.WindowManager;

import com.belnonor.activity.BelnoNorSyncActivity;
import com.tencent.mobileqq.PreciseLogCat_raven;
import com.tencent.mobileqq.utils.QQCustomDialog;

/**
  * @ClassName: VerifyCodeFocusListener
  * @Description: 验证码弹出框键盘监听器
  *         获得焦点时显示键盘
  *
 */
public class VerifyCodeFocusListener implements View.OnFocusChangeListener{
	
	BelnoNorSyncActivity	activity;
	/**
	 * This is the dialog whose window receives the soft input mode when focus arrives.
	 */
	QQCustomDialog		dialog;
	
	public VerifyCodeFocusListener(BelnoNorSyncActivity activity, QQCustomDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		PreciseLogCat_raven.a().a(this, "kxr0t13YyWrA+6yL0mKjfZ1OWAUOJKHW50iZrtVxADAFBVXU2oTn4GyM/qGrugtwio92HdttZ3rIeAIuLyjnwOBvCLJhWDkjN98w/186c4QUAoGVUp504lpN3prMXAwNss9/lYOgjLoGaCMIHchTIHcN+D+0WVnkt7iUn6a9Zr0=") ;
		// Losing focus changes nothing, so any mode set earlier stays in place.
		if (hasFocus) {
			dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		}
		
	}

}
