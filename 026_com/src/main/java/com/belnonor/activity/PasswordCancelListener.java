/*
 * Handles the cancel button of the password dialog by setting the sync activity's UI controller
 * back to its idle state, which dismisses the progress shown while the password was awaited.
 */
package com.belnonor.activity;

import android.content.DialogInterface;

import com.belnonor.activity.BelnoNorSyncActivity;
import com.tencent.mobileqq.PreciseLogCat_raven;

/**
  * @ClassName: PasswordCancelListener
  * @Description: 密码输入框的取消监听器
  *         当点取消时，关闭进度条。
  *
 */
public class PasswordCancelListener implements DialogInterface.OnClickListener{
	BelnoNorSyncActivity	activity;
	
	public PasswordCancelListener(BelnoNorSyncActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	    PreciseLogCat_raven.a().a(this, "kxr0t13YyWrA+6yL0mKjfZ1OWAUOJKHW50iZrtVxADAFBVXU2oTn4K9F6LOELvbLbgBPriIFB83gU996TMVUG5h23A2mCnxlUlb7EzxH529X5qaGIPMeLfujF2Fwr1tBZIfbfsPtpN7bS1whWPeulxPQoXuoODR10O+YVXpUeF/Q47ZeDLh22g==");
		// Nothing is started here, so cancelling only resets the screen.
		BelnoNorSyncActivity.getUiController(activity).showIdleState();
	}

}
