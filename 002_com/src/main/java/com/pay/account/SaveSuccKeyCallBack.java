/*
 * Carries a balance request across the key fetch that APBalanceSaveSuccActivity starts when app
 * keys are missing, and sends it with SaveSuccKeyObserver once keys arrive. Cancel and failure
 * stop the header animation, pop the screen and report -1, with either a fixed cancel message or
 * the failure text.
 */
package com.pay.account;

import com.pay.buyManager.IAPGetKeyCallBack;
import com.pay.http.APHttpHandle;
import com.pay.http.IAPHttpAnsObserver;
import com.pay.network.modle.APGetAccBalanceAns;
import com.pay.network.modle.APGetAccBalanceReq;
import com.pay.tool.APCommMethod;
import com.pay.ui.common.APUICommonMethod;

import java.util.HashMap;

final class SaveSuccKeyCallBack implements IAPGetKeyCallBack {
	/**
	 * Package-visible so SaveSuccKeyObserver can reach the activity's head.
	 */
	APBalanceSaveSuccActivity activity;
	private final String bt;

	private final String oi;

	private final String ok;

	private final String pf;

	private final String pk;

	private final String si;

	private final String st;

	/**
	 * Keeps seven values in startService order. Balance extras is not kept, because this request
	 * always sends an empty string for it.
	 */
	SaveSuccKeyCallBack(APBalanceSaveSuccActivity balancesavesuccactivity,
			String s, String s1, String s2, String s3, String s4, String s5,
			String s6) {
		activity = balancesavesuccactivity;
		oi = s;
		ok = s1;
		si = s2;
		st = s3;
		pf = s4;
		pk = s5;
		bt = s6;
	}

	@Override
	public final void onGetKeyCancel() {
		activity.head.stopAnnimation();
		APUICommonMethod.popActivity();
		APCommMethod.balanceErrorCallBack(-1, "查询余额取消");
	}

	@Override
	public final void onGetKeyFail(String error) {
		activity.head.stopAnnimation();
		APUICommonMethod.popActivity();
		APCommMethod.balanceErrorCallBack(-1, error);
	}

	@Override
	public final void onGetKeySucc(String secretKey) {
		// The key argument is not read; only the observer differs from the direct request in
		// refreshBalance.
		final APGetAccBalanceReq getAccBalanceReq = new APGetAccBalanceReq();
		final IAPHttpAnsObserver observer = new SaveSuccKeyObserver(this);
		final HashMap<String, String> hashMap = new HashMap<String, String>();
		getAccBalanceReq.setHttpAns(new APGetAccBalanceAns(APHttpHandle
				.getIntanceHandel(), observer, hashMap,
				"getAccBalance"));

		getAccBalanceReq.startService(oi, ok, si, st, pf, pk, bt, "");
	}
}
