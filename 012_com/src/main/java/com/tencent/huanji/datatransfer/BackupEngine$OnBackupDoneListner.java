/*
 * Single-method callback that receives a backup's final outcome as a BackupResultType.
 */
package com.tencent.huanji.datatransfer;

public interface BackupEngine$OnBackupDoneListner {
	void onBackupDone(BackupEngine$BackupResultType result);
}
