// Stands in for the entry object of the maker's payment SDK (com.pay.AndroidPay), which is not part of
// this project. It keeps the launch state that the SDK's screens read and the answer that the last
// payment gave. No payment is made here: every payment is answered unpaid (code -1) unless a test's
// own call to setPayAnswer gives another answer.
package com.pay;

import android.content.Context;
import android.content.Intent;

import com.pay.tool.APDataInterface;

public class AndroidPay {
	/** The first screen that a purchase opens. */
	public enum APLaunchRootViewOption {
		APPayGameListNumView, APPayGameInputNumView, APSaveAccountView, APBalanceDetailView
	}

	/** The answer code of an unpaid payment. */
	public static final int PAY_NOT_PAID = -1;

	private static AndroidPay instance;

	/** Set by the screens once the payment page is shown. */
	public boolean isUILaunched = false;
	/** The save type of the purchase as it was launched. */
	public int originalSaveType = 0;

	/** The application the host hands the SDK. */
	public Context applicationContext;
	private APLaunchRootViewOption launchRootViewOption;

	private int payAnswer = PAY_NOT_PAID;
	private int resultCode = Integer.MIN_VALUE;
	private String resultMsg = "";

	public static AndroidPay singleton() {
		if (instance == null) {
			instance = new AndroidPay();
		}
		return instance;
	}

	public void setLaunchRootViewOption(APLaunchRootViewOption option) {
		launchRootViewOption = option;
	}

	public void clearLaunchRootViewOption() {
		launchRootViewOption = null;
	}

	/**
	 * Opens the SDK's balance page for the user (the host's LaunchBalanceView): keeps the session's
	 * values where the page reads them and starts it.
	 */
	public void balanceDetail(APLaunchRootViewOption option, String openId, String openKey,
			String sessionId, String sessionType, String pf, String pfKey, String balanceType,
			String balanceExtras) {
		setLaunchRootViewOption(option);
		APDataInterface data = APDataInterface.singleton();
		data.setOpenId(openId);
		data.setOpenKey(openKey);
		data.setSessionId(sessionId);
		data.setSessionType(sessionType);
		data.setPf(pf);
		data.setPfKey(pfKey);
		data.setBalanceType(balanceType);
		data.setBalanceExtras(balanceExtras);
		data.setDataValid(true);
		Intent intent = new Intent();
		// by name: the page is one of the project's files
		intent.setClassName(applicationContext, "com.pay.account.APBalanceActivity");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		applicationContext.startActivity(intent);
	}

	public int getOriginalSaveType() {
		return originalSaveType;
	}

	/** Only a test's own call may make the pay service answer other than unpaid. */
	public void setPayAnswer(int code) {
		payAnswer = code;
	}

	public int getPayAnswer() {
		return payAnswer;
	}

	/** Keeps the answer handed back to the caller (APCommMethod.payErrorCallBack). */
	public void setResult(int code, String msg) {
		resultCode = code;
		resultMsg = msg;
	}

	/** The code last handed back to the caller; Integer.MIN_VALUE while none was. */
	public int getResultCode() {
		return resultCode;
	}

	public String getResultMsg() {
		return resultMsg;
	}
}
