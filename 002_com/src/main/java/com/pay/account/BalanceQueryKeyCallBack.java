/*
 * Backs the headless balance query. After keys are fetched, it either hands the caller's observer
 * the cached answer or sends a fresh balance request with that observer. Key cancel and key
 * failure both call onError with null, so the observer receives no answer object.
 */
package com.pay.account;

import com.pay.buyManager.IAPGetKeyCallBack;
import com.pay.http.APHttpHandle;
import com.pay.http.IAPHttpAnsObserver;
import com.pay.network.modle.APGetAccBalanceAns;
import com.pay.network.modle.APGetAccBalanceReq;

import java.util.HashMap;

final class BalanceQueryKeyCallBack implements IAPGetKeyCallBack {
	private final String bt;
	private final String ct;
	private final String oi;
	private final String ok;
	private final String pf;
	private final String pk;
	private final String si;
	private final String st;

	BalanceQueryKeyCallBack(IAPHttpAnsObserver observer, String s, String s1, String s2, String s3,
			String s4, String s5, String s6, String s7) {
		this.observer  =observer;
		oi  = s;
		ok = s1;
		si = s2;
		st = s3;
		pf = s4;
		pk = s5;
		bt = s6;
		ct = s7;
	}

	@Override
	public final void onGetKeyCancel() {
		observer.onError(null);
	}

	@Override
	public final void onGetKeyFail(String error) {
		observer.onError(null);
	}

	@Override
	public final void onGetKeySucc(String secretKey) {
		
		// The cache fields are static, so this new instance sees whatever an earlier one stored.
		// With the default 10000 ms window, a result stored 4000 ms ago is reused, while a
		// never-set time of 0 makes the gap far exceed the window.
		APBalanceCache cache = new APBalanceCache();
		if(cache.hasCacheData()){
			observer.onFinish(cache.getCacheData());
		}else{
			final APGetAccBalanceReq getAccBalanceReq = new APGetAccBalanceReq();

			final HashMap<String, String> hashMap = new HashMap<String, String>();
			getAccBalanceReq.setHttpAns(new APGetAccBalanceAns(APHttpHandle
					.getIntanceHandel(), observer, hashMap,
					"getAccBalance"));

			getAccBalanceReq.startService(oi, ok, si, st, pf, pk, bt, ct);
		}
	}
	
	private final IAPHttpAnsObserver observer;
}
