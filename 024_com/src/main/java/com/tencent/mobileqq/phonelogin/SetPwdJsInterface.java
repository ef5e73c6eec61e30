/*
 * Bridges JsBridge handler calls to the SetPwdWebOperator given at construction, with one operator
 * callback per method; each method does nothing while the operator is null.
 */
package com.tencent.mobileqq.phonelogin;

import android.content.Context;

import com.tencent.mobileqq.jsbridge.JsBridge$JsHandler;

public class SetPwdJsInterface extends JsBridge$JsHandler{
	public static final String INTERFACE_NAME = "SetPwdJsInterface";
	Context context;
	private static final String LOG_TAG = "Q.login.SetPwdJsInterface";
	public SetPwdJsInterface(Context context, SetPwdWebOperator operator) {
		super();
		this.context = context;
		this.operator = operator;
	}

	/**
	 * Field initializers run before the constructor body, so this null does not overwrite the
	 * operator the constructor stores.
	 */
	SetPwdWebOperator operator = null;

	public void onWebMakeSureBack() {
		if(operator != null)
			operator.onMakeSureBack();
	}

	public void onWebMakeSureFinishBack(String pwdLength) {
		if (operator != null)
			operator.onMakeSureFinish(pwdLength);
	}
	public void onLoadIsSetPsw(String isSet) {
		if (operator != null)
			operator.onLoadIsSetPassword(isSet);
	}
	public void pushMobileReturn(){
		if(operator != null)
			operator.onPushMobileReturn();
	}
	
	public void isNotNet(){
		if(operator != null)
			operator.onNoNetwork();
	}

}
