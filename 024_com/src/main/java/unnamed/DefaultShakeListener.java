package unnamed;

import com.syteria.activities.base.BaseActivity;
import com.tencent.mobileqq.app.ScreenShot;
import com.tencent.mobileqq.app.ShakeListener;

/**
 * The QZone screens' shake listener (BaseActivity.shakeListener): a shake takes a screenshot of
 * the screen in front (when one is resumed and no screenshot shows yet).
 */
public class DefaultShakeListener extends ShakeListener {
    @Override
    public void onShake() {
        BaseActivity activity = BaseActivity.topActivity;
        if (activity == null || activity.paused) {
            return;
        }
        if (activity.screenShot == null) {
            activity.screenShot = new ScreenShot(activity, activity.getWindow());
        }
        if (!activity.screenShot.isShowing()) {
            activity.screenShot.show();
        }
    }
}
