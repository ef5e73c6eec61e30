// Stands in for the maker's payment SDK answer of a request (com.pay.http.APBaseHttpAns): it keeps the
// listener of the request and hands it the answer.
package com.pay.http;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class APBaseHttpAns {
	protected final IAPHttpAnsObserver observer;
	protected final String name;
	private String resultMessage = "";

	public APBaseHttpAns(APHttpHandle handle, IAPHttpAnsObserver observer, HashMap<String, String> map, String name) {
		this.observer = observer;
		this.name = name;
	}

	public String getResultMessage() {
		return resultMessage;
	}

	/** Answers the request as failed, on the main thread as the real answers come. */
	public void fail(String message) {
		resultMessage = message;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				observer.onError(APBaseHttpAns.this);
			}
		});
	}
}
