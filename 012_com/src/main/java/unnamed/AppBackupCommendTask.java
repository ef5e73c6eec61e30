/*
 * Background job that sends the scanned app list to a new AppBackupCommendEngine through
 * requestAppBackup, always with the flag set to true.
 */
package unnamed;

import com.tencent.huanji.module.AppBackupCommendEngine;

import java.util.List;

class AppBackupCommendTask implements Runnable {

	final ApkScanCallback outer;
	final List apps;

	AppBackupCommendTask(ApkScanCallback outer, List apps) {
		this.outer = outer;
		this.apps = apps;
	}

	@Override
	public void run() {
		new AppBackupCommendEngine().requestAppBackup(apps, true);
	}
}
