/*
 * Receives the loaded APK list from ApkManager as an ApkCallback stub. It passes the list to an
 * AppBackupCommendTask on the TemporaryThreadManager pool, then removes from ApkManager the
 * callback that ApkInitTask.getCallback returns for the owning task.
 */
package unnamed;

import com.tencent.huanji.localres.ApkManager;
import com.tencent.huanji.localres.ApkManager$ApkCallback$Stub;
import com.tencent.huanji.module.init.task.ApkInitTask;
import com.tencent.huanji.utils.TemporaryThreadManager;

import java.util.List;

public class ApkScanCallback extends ApkManager$ApkCallback$Stub {

	final ApkInitTask task;

	public ApkScanCallback(ApkInitTask task) {
		this.task = task;
	}

	/**
	 * Hands the loaded list to a background task, then unregisters the task's callback.
	 */
	@Override
	public void onApkListLoaded(final List apkList) {
		TemporaryThreadManager.getInstance().execute(new AppBackupCommendTask(this, apkList));
		ApkManager.getInstance().removeCallback(ApkInitTask.getCallback(this.task));
	}
}
