// Stands in for the account sync of the messaging platform's SDK (the maker's SDK and its sign-in
// service, not part of this build): the apps on a device share their signed-in account through it.
package com.tencent.qphone.base.sync;

/**
 * Asks the app that runs the named service for its signed-in account. No sign-in service runs
 * here, so no account is ever handed over and no answer arrives.
 */
public class AccountSyncHelper {
	public static void sendSyncAccountReq(String serviceName, String uin) throws Exception {
	}

	/** Listens for the accounts that other apps hand over; none are. */
	public static void registerAccountSyncReceiver() {
	}
}
