/*
 * Pairs an arbitrary result object with an integer result code.
 */
package com.tencent.mobileqq.app.proxy;

public class ActionResp {
	public Object payload;
	public int resultCode;
	
	public ActionResp(Object payload, int resultcode){
		this.payload = payload;
		resultCode = resultcode;
	}
}
