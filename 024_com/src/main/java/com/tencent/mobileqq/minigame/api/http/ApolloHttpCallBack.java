/*
 * Base class whose empty onCallBack subclasses override for code and body.
 */
package com.tencent.mobileqq.minigame.api.http;

public class ApolloHttpCallBack {
	public void onCallBack(int code, byte[] body) {
	}
}
