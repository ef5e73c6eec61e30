// Stands in for the messaging platform SDK's sign-in binder (not part of this build). Sign-in goes
// to a server that is not rebuilt: the binder accepts no call (Binder's own onTransact answers
// false), so every request of a bound client fails.
package com.tencent.mobileqq.msf.core.wtlogin;

import android.app.Service;

import com.tencent.qphone.base.remote.IWtloginService;

/** The binder WtLoginService (the service given here) hands to the processes that bind it. */
public class WtLoginBinder extends IWtloginService.Stub {
	final Service service;

	public WtLoginBinder(Service service) {
		this.service = service;
	}
}
