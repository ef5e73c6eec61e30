/*
 * Creates a new RegisterMgrImpl on every call and returns it behind IRegisterMgr. The Context and
 * both observers are handed to its constructor unchanged: the IMobileRegisterObserver and the
 * IMobileManualActivateObserver. Nothing is cached here.
 */
package com.tencent.belnonor.sdk.accesslayer;

import android.content.Context;

import com.tencent.belnonor.sdk.accesslayer.interfaces.IRegisterMgr;
import com.tencent.belnonor.sdk.apps.account.IMobileManualActivateObserver;
import com.tencent.belnonor.sdk.apps.account.IMobileRegisterObserver;
import com.tencent.belnonor.sdk.apps.account.RegisterMgrImpl;

public class RegisterMgrFactory {

	public static IRegisterMgr getRegisterMgr(Context context,
			IMobileRegisterObserver registerObv,
			IMobileManualActivateObserver verifyObv) {
		return new RegisterMgrImpl(context, registerObv,verifyObv);
	}

}
