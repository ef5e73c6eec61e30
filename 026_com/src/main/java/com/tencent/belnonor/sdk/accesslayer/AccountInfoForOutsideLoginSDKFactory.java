/*
 * Returns the account-information object from AccountInfoHolder.getInstance() through the
 * IAccountInfoForOutsideSDK interface, so outside login flows do not depend on the holder class
 * itself.
 */
package com.tencent.belnonor.sdk.accesslayer;

import com.tencent.belnonor.sdk.accesslayer.interfaces.IAccountInfoForOutsideSDK;
import com.tencent.belnonor.sdk.apps.account.AccountInfoHolder;

/**
 * 提供外部流程登录权限校验
 * Factory to get <code>IAccountInfoForOutsideSDK</code>
 */
public class AccountInfoForOutsideLoginSDKFactory {
	/**
	 * Each call returns whatever getInstance() yields; no caching happens here.
	 */
	public static IAccountInfoForOutsideSDK getAccountInfo() {
		return AccountInfoHolder.getInstance();
	}
}
