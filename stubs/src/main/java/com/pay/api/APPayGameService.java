// Stands in for the payment service of the maker's payment SDK (com.pay.api), which is not part of
// this project. No payment is made here: every order is answered at once as not paid, with the
// code that the payment SDK stand-in (com.pay.AndroidPay) gives (-1 unless a test's own call sets
// another).
package com.pay.api;

import android.app.Activity;
import android.os.Bundle;

import com.pay.AndroidPay;

public class APPayGameService {
	/** Pays the order (the caller's extras) and tells callBack the answer. */
	public static void pay(Activity activity, Bundle order, IAPPayGameServiceCallBack callBack) {
		if (callBack == null)
			return;
		APPayResponseInfo info = new APPayResponseInfo();
		info.resultCode = AndroidPay.singleton().getPayAnswer();
		info.resultMsg = "not paid";
		callBack.PayGameServiceCallBack(info);
	}
}
