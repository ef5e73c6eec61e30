/*
 * Initializes the app interface and then loads sounds using the MobileQQ context. The order is
 * fixed: initialization runs before the sound load.
 */
package unnamed;

import com.tencent.huanji.QHuanjiAppInterface;
import com.tencent.huanji.activity.SwitchPhoneActivity;
import com.tencent.huanji.utils.Utils;
import com.tencent.mobileqq.PreciseLogCat_raven;

import mqq.app.MobileQQ;

public class SwitchPhoneRefreshTask implements Runnable {
	final SwitchPhoneActivity activity;

	public SwitchPhoneRefreshTask(SwitchPhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		PreciseLogCat_raven.getInstance().log(this,
				"+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPu1kKl8ZLGLfZtcL/seD2nsAP79jPS8oEmnWx7k+3SJfCEVC+ZvBxr6tvsE82VkCbewRsyDSj/Sid6uw80M7/Di9XFusZm4xwqeK8D8/jFUvQ==");
		// Runs before loadSound, so any setup that loading the sounds relies on is done first.
		QHuanjiAppInterface.initialize();
		Utils.loadSound(MobileQQ.getContext());
	}
}
