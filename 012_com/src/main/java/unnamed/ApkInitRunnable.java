/*
 * Runnable that starts the ApkManager singleton, passing it the object returned by
 * QHuanjiAppInterface.getMobileQQ(), each time run is called.
 */
package unnamed;

import com.tencent.huanji.QHuanjiAppInterface;
import com.tencent.huanji.localres.ApkManager;
import com.tencent.huanji.module.init.task.ApkInitTask;

public class ApkInitRunnable implements Runnable {

	final ApkInitTask task;

	public ApkInitRunnable(ApkInitTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		ApkManager.getInstance().start(QHuanjiAppInterface.getMobileQQ());
	}
}
