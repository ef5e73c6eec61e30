/*
 * Asks the account manager to refresh the session id, passing the AccountObserver built with a
 * reference to this service. The caller's listener is kept in a public field, and clearListener
 * resets it to null.
 */
package com.syteria.business.service;

import com.syteria.business.QZoneBusinessService;
import com.syteria.component.util.QZLog;

import mqq.app.AppRuntime;
import mqq.manager.AccountManager;
import mqq.observer.AccountObserver;

import unnamed.AuthAccountObserver;

public class QZoneAuthService {
	private static final String TAG = "QZoneAuthService";
	private AccountObserver accountObserver;
	public IQZoneAuthListener authListener;
	public QZoneAuthService() {
		accountObserver = new AuthAccountObserver(this);
	}
	
	public void refetchSid(IQZoneAuthListener authListener) {
		AppRuntime appRuntime = QZoneBusinessService.getInstance().getAppInterface();
		if (appRuntime == null) {
			QZLog.e("QZLog", "refetchSid fail with appRuntime is null");
			return;		
		}
		// The listener is stored only after the runtime check passes, so an early return leaves
		// any earlier listener in place.
		this.authListener = authListener;
        AccountManager am = (AccountManager)(appRuntime.getManager("account.manager"));
        //向后台发送重新更新sid的请求，结果回调给accountObserver
        am.updateSid(accountObserver);
	}
	
	public synchronized void clearListener() {
		authListener = null;
	}
}
