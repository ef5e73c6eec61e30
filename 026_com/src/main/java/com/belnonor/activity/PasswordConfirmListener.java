/*
 * Handles the confirm button of the contacts password dialog. It reads the text typed into the
 * given EditText and either rejects an empty entry or hands the activity's account and that
 * password to a new PasswordBackupTask scheduled through ThreadManager.
 */
package com.belnonor.activity;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;

import com.belnonor.activity.BelnoNorSyncActivity;
import com.tencent.mobileqq.PreciseLogCat_raven;
import com.tencent.mobileqq.app.ThreadManager;
import com.tencent.mobileqq.widget.QQToast;
import unnamed.PasswordBackupTask;

/**
  * @ClassName: PasswordConfirmListener
  * @Description: 通讯录密码输入框的确定监听器
  *         密码为空时提示并关闭进度条，否则开始备份任务。
  *
 */
public class PasswordConfirmListener implements DialogInterface.OnClickListener{
	BelnoNorSyncActivity	activity;
	EditText 			inputText;
	
	public PasswordConfirmListener(BelnoNorSyncActivity activity, EditText inputText) {
		this.activity = activity;
		this.inputText = inputText;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	    PreciseLogCat_raven.a().a(this, "kxr0t13YyWrA+6yL0mKjfZ1OWAUOJKHW50iZrtVxADAFBVXU2oTn4K9F6LOELvbLbgBPriIFB83gU996TMVUG5h23A2mCnxlUlb7EzxH529X5qaGIPMeLfujF2Fwr1tBZIfbfsPtpN7bS1whWPeulxPQoXuoODR10O+YVXpUeF+8XpEmopQA5g==");
		// TextUtils.isEmpty only rejects zero-length text, so a password made only of spaces still
		// passes. An empty entry shows a toast and returns the screen to idle.
		if(TextUtils.isEmpty(inputText.getText().toString())){
			QQToast.makeText(activity, "请输入通讯录密码", 0).show(BelnoNorSyncActivity.toastOffsetOf(activity));
			BelnoNorSyncActivity.getUiController(activity).showIdleState();
		}else{
			// The field is read a second time here, and its text goes unchanged to the backup
			// task.
			ThreadManager.a(new PasswordBackupTask(activity, BelnoNorSyncActivity.getAccount(activity), inputText.getText().toString()), null, true);
		}
	}

}
