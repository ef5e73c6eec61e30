package com.tencent.mobileqq.app;

/**
 * The sub-account business: binding a second account to the current one. Each request sends its
 * command with the caller's arguments; the answer tells the SubAccountBindObservers (0 bind,
 * 1 sync).
 */
public class SubAccountBindHandler extends BusinessHandler {
	static final int TYPE_BIND = 0;
	static final int TYPE_SYNC = 1;

	public SubAccountBindHandler(QQAppInterface app) {
		super(app);
	}

	@Override
	protected Class<? extends BusinessObserver> getObserverClass() {
		return observerClassNamed("com.tencent.mobileqq.app.SubAccountBindObserver");
	}

	public void sendBindRequest(String mainAccount, String subAccount, String subPassword) {
		request("SubAccountSvc.bind", TYPE_BIND, mainAccount, subAccount, subPassword);
	}

	public void sendTokenRequest(String uin) {
		request("SubAccountSvc.get_token", TYPE_SYNC, uin);
	}

	public void sendRefreshRequest() {
		request("SubAccountSvc.refresh", TYPE_SYNC);
	}
}
