/*
 * Requests a security verification code, then submits it with phone details; both calls take an
 * Android Handler.
 */
package com.tencent.belnonor.sdk.interfaces;

import android.os.Handler;

public interface ISecurityProtectVerifyCodeActivityModel {

	//Request code
	void requestVerifyCode(Handler handler,String PhoneCAreaode);


	// Authentication code
	void sendVerifyCode(Handler handler,String PhoneCAreaode,String PhoneNumber,byte isPaof,String PhoneCode,int isbind);
}
