/*
 * Keeps one shared AppRuntime handle and switches it to the stored account whose uin matches a
 * string id. attach() must run before switchAccount() can act, and a successful switch blocks
 * further switches until the next attach().
 */
package com.syteria.module.account;

import com.syteria.business.datamodel.LoginData;
import com.syteria.component.util.QZLog;
import com.tencent.qphone.base.remote.SimpleAccount;

import java.util.List;

import mqq.app.AppRuntime;

public class AccountManager {
	private static final AccountManager instance = new AccountManager();
	private AppRuntime appRuntime;
	// Set once a switch is requested; later requests are dropped until attach() resets it.
	private boolean switchingAccount;

	public static AccountManager getInstance() {
		return instance;
	}

	public final void switchAccount(String uin) {
		if (this.switchingAccount) {
			QZLog.i("QZLog", "drop login for " + uin);
		} else {
			if (uin == null)
				return;
			if (this.appRuntime != null) {
				// A non-numeric uin throws NumberFormatException here; LoginData gets the uin
				// before the account list is searched, so it is set even when no account matches.
				long uin_long = Long.parseLong(uin);
				LoginData.getInstance().setUin(uin_long);
				List<SimpleAccount> list = appRuntime.getApplication()
						.refreAccountList();
				if (list != null) {
					for (SimpleAccount account : list) {
						if (uin.equals(account.getUin())) {
							if (this.appRuntime != null) {
								QZLog.i("QZLog", "switchAccount " + uin);
								this.switchingAccount = true;
								this.appRuntime.switchAccount(account);
							}
							break;
						}
					}
				}
			}
		}
	}

	public final void attach(AppRuntime appRuntime) {
		this.appRuntime = appRuntime;
		// Clears the guard so the newly attached runtime accepts one switch; detach() leaves the
		// flag as it is.
		this.switchingAccount = false;
	}

	public final void detach() {
		this.appRuntime = null;
	}
}
