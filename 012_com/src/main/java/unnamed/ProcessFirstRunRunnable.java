/*
 * Keeps version records in Settings. When versionCode is above the stored history code, the
 * previous current qua is copied to the history qua and the history code is raised to versionCode.
 * The current version code, build number and qua are then saved on every run.
 */
package unnamed;

import com.tencent.huanji.Global;
import com.tencent.huanji.Settings;
import com.tencent.huanji.module.init.task.ProcessFirstRunTask;

public class ProcessFirstRunRunnable implements Runnable {

	final ProcessFirstRunTask task;
	final int versionCode;
	final int currentVersionCode;
	final int currentBuildNo;


	public ProcessFirstRunRunnable(ProcessFirstRunTask task, int versionCode, int currentVersionCode, int currentBuildNo) {
		this.task = task;
		this.versionCode = versionCode;
		this.currentVersionCode = currentVersionCode;
		this.currentBuildNo = currentBuildNo;
	}

	@Override
	public void run() {
		// A default of -1 means that with no stored history any version counts as newer; for
		// example, versionCode 5 > -1.
		int historyVerCode = Settings.getInstance().getInt("bao_history_version_code", -1);
		// on a newer version, the previous qua becomes the history qua
		if (versionCode > historyVerCode) {
			// The qua is read here, before it is overwritten below, so the history gets the
			// previous value.
			String current_qua = Settings.getInstance().getString("key_current_qua", "");
			Settings.getInstance().saveIntAsync("bao_history_version_code", versionCode);
			Settings.getInstance().saveStringAsync("key_history_qua", current_qua);

		}
		// Exceptions from these saves are printed and dropped.
		try {
			Settings.getInstance().saveIntAsync("bao_current_version_code", currentVersionCode);
			Settings.getInstance().saveIntAsync("bao_current_build_no", currentBuildNo);
			Settings.getInstance().saveStringAsync("key_current_qua", Global.getQua());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
