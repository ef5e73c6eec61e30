/*
 * Picks the blank activity's next step. If its database file exists and an account is stored, it
 * posts navigation to the QR code screen; otherwise it posts an eligibility check. Each branch
 * posts through the main-thread handler instead of acting directly.
 */
package com.tencent.mobileqq.wlx.activity;

import com.tencent.mobileqq.wlx.AppConstants;
import com.tencent.mobileqq.wlx.account.AccountManager2;
import com.tencent.mobileqq.wlx.util.MainThreadHandler;

import java.io.File;

class DatabaseCheckTask implements Runnable {
	final BlankActivity activity;

	DatabaseCheckTask(BlankActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		File database = activity.getDatabasePath(AppConstants.DATABASE_NAME);
		boolean keepGoing = database != null && database.exists();
		if (keepGoing) {
			// 有数据库文件
			if (AccountManager2.getInstance().getAccount() != null) {
				MainThreadHandler.getHandler().post(new QrCodeNavigationTask(this));
			} else {
				MainThreadHandler.getHandler().post(new EligibilityCheckTask(this));
			}

		} else {
			// 没有数据库文件，需要检测资格
			MainThreadHandler.getHandler().post(new EligibilityFallbackTask(this));
		}
	}
}
