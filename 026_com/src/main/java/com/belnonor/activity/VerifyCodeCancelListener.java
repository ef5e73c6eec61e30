/*
 * Handles the cancel button of the verification-code dialog by setting the sync activity's UI
 * controller back to idle, which hides the progress shown while a code was awaited. No
 * authorization task is started.
 */
package com.belnonor.activity;

import android.content.DialogInterface;

import com.belnonor.activity.BelnoNorSyncActivity;
import com.tencent.mobileqq.PreciseLogCat_raven;

/**
  * @ClassName: VerifyCodeCancelListener
  * @Description: 验证码弹出框取消监听器
  *         点击取消时关闭进度条
  *
 */
public class VerifyCodeCancelListener implements DialogInterface.OnClickListener{
	BelnoNorSyncActivity	activity;
	
	public VerifyCodeCancelListener(BelnoNorSyncActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	    PreciseLogCat_raven.a().a(this, "kxr0t13YyWrA+6yL0mKjfZ1OWAUOJKHW50iZrtVxADAFBVXU2oTn4GyM/qGrugtwio92HdttZ3rIeAIuLyjnwKlHOlXv7Yywdg1NcRUMjbExRygxIOk+Vq4SEJbOrgCamAvU54S9YcPboFYqpLumzVlLvrVc2ddYpFhivzIlN9yWvEgZDEyRVVhBI+I92d+NQGjcOjz76Ok=");
		// This is the same reset that the password dialog's cancel path uses.
		BelnoNorSyncActivity.getUiController(activity).showIdleState();
	}

}
