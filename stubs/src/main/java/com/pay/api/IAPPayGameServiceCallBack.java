// Stands in for the callback of the maker's payment SDK (com.pay.api.IAPPayGameServiceCallBack),
// which is not part of this project: told the answer of a payment, or that the payer must sign in.
package com.pay.api;

public interface IAPPayGameServiceCallBack {
	void PayGameNeedLogin();

	void PayGameServiceCallBack(APPayResponseInfo info);
}
