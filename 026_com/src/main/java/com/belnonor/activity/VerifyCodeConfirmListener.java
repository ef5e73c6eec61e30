package com.belnonor.activity;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;

import com.belnonor.activity.BelnoNorSyncActivity;
import com.tencent.mobileqq.PreciseLogCat_raven;
import com.tencent.mobileqq.app.ThreadManager;
import com.tencent.mobileqq.widget.QQToast;
import unnamed.AuthorizationTask;

/**
  * @ClassName: VerifyCodeConfirmListener
  * @Description: 输入验证码的确定监听器
  *         当点击确定时，用输入的验证码进行授权。
  *
 */
public class VerifyCodeConfirmListener implements DialogInterface.OnClickListener{
	BelnoNorSyncActivity	activity;
	EditText 			inputText;
	
	public VerifyCodeConfirmListener(BelnoNorSyncActivity activity, EditText inputText) {
		this.activity = activity;
		this.inputText = inputText;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		PreciseLogCat_raven.a().a(this, "kxr0t13YyWrA+6yL0mKjfZ1OWAUOJKHW50iZrtVxADAFBVXU2oTn4GyM/qGrugtwio92HdttZ3rIeAIuLyjnwKlHOlXv7Yywdg1NcRUMjbExRygxIOk+Vq4SEJbOrgCamAvU54S9YcPboFYqpLumzVlLvrVc2ddYpFhivzIlN9yWvEgZDEyRVVhBI+I92d+Nw7Cv19Bk7kQ=");
		// Authorization does network work, so it is sent to a background thread.
		if(!TextUtils.isEmpty(inputText.getText().toString())){
			ThreadManager.a(new AuthorizationTask(activity, inputText.getText().toString()),null, true);
		}else{
            // The toast is offset by the title bar height so it shows below the bar.
            QQToast.makeText(activity, "请输入验证码", 0).show(activity.getTitleBarHeight());
            // No task runs on empty input, so the progress dialog is dismissed here.
            BelnoNorSyncActivity.getUiController(activity).showIdleState();
		}
		
	}

}
