// Stands in for the maker's payment SDK key listener (com.pay.buyManager.IAPGetKeyCallBack).
package com.pay.buyManager;

public interface IAPGetKeyCallBack {
	void onGetKeyCancel();

	void onGetKeyFail(String error);

	void onGetKeySucc(String secretKey);
}
