// Stands in for the maker's payment SDK answer listener (com.pay.http.IAPHttpAnsObserver).
package com.pay.http;

public interface IAPHttpAnsObserver {
	void onError(APBaseHttpAns ans);

	void onFinish(APBaseHttpAns ans);

	void onStop(APBaseHttpAns ans);
}
