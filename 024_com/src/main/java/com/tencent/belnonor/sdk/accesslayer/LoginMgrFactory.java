/*
 * Builds a new LoginMgrImpl on each call and returns it as ILoginMgr. The caller's Context and
 * product id are passed straight through.
 */
package com.tencent.belnonor.sdk.accesslayer;

import android.content.Context;

import com.tencent.belnonor.sdk.accesslayer.interfaces.ILoginMgr;
import com.tencent.belnonor.sdk.apps.account.LoginMgrImpl;

public class LoginMgrFactory {
	public static ILoginMgr getLoginMgr(Context context, int productId) {
		return new LoginMgrImpl(context,productId);
	}
}
