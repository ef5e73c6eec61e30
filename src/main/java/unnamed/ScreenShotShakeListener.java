package unnamed;

import com.tencent.mobileqq.app.ScreenShot;
import com.tencent.mobileqq.app.ShakeListener;
import com.tencent.qlink.activity.base.QlinkBaseActivity;

/**
 * The nearby-transfer screens' shake listener: a shake takes a screenshot of the screen in front
 * (when one is resumed and no screenshot shows yet).
 */
public class ScreenShotShakeListener extends ShakeListener {
	@Override
	public void onShake() {
		QlinkBaseActivity activity = QlinkBaseActivity.getTopActivity();
		if (activity == null || QlinkBaseActivity.isPaused(activity)) {
			return;
		}
		ScreenShot shot = QlinkBaseActivity.getScreenShot(activity);
		if (shot == null) {
			shot = QlinkBaseActivity.setScreenShot(activity, new ScreenShot(activity, activity.getWindow()));
		}
		if (!shot.isShowing()) {
			shot.show();
		}
	}
}
