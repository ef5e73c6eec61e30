package com.tencent.belnonor.sdk.interfaces;

public interface ISecurityProtectVerifyCodeActivityObserve {

	// jump to the set-up page
	void jumpToSecurityProtectSettingActivity();


	// Show Progress
	void showProgress(String text);


	// Close Progress
	void progressDialogDismiss();


	// authentication is successful
	void handleVerifySuccess();


	//Pop window prompt
	void showMyDialog(int flag,String message);
}
