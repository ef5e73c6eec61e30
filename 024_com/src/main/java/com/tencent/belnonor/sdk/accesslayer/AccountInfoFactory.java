/*
 * Exposes account information through IAccountInfo by returning AccountInfoManager.getInstance();
 * no object is created here.
 */
package com.tencent.belnonor.sdk.accesslayer;

import com.tencent.belnonor.sdk.accesslayer.interfaces.IAccountInfo;
import com.tencent.belnonor.sdk.apps.account.AccountInfoManager;

public class AccountInfoFactory {
	public static IAccountInfo getAccountInfo() {
		return AccountInfoManager.getInstance();
	}
}
