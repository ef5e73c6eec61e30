/*
 * Cleans up after the theme-switch animation by detaching the screenshot overlay, freeing its
 * bitmap, and clearing the animating and switching flags.
 */
package unnamed;

import android.view.ViewGroup;

import com.tencent.mobileqq.activity.ThemeDownloadAndSetActivity;
import com.tencent.qphone.base.util.QLog;

// ==================== class ThemeAnimationEndRunnable ====================

public class ThemeAnimationEndRunnable implements Runnable {

    final ThemeDownloadAndSetActivity activity;

    public ThemeAnimationEndRunnable(ThemeDownloadAndSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (QLog.isColorLevel()) {
            QLog.d("ThemeDownloadTrace", 2, "animation end at " + System.currentTimeMillis());
        }
        // If the view has no parent, the detach step is skipped but the rest of the cleanup still
        // runs.
        ViewGroup parent = (ViewGroup) activity.screenshotView.getParent();
        if (parent != null) {
            parent.removeView(activity.screenshotView);
            parent.clearDisappearingChildren();
        }
        // screenshotBitmap must be non-null here, because it is recycled and then nulled.
        activity.screenshotBitmap.recycle();
        activity.screenshotBitmap = null;
        // Clearing both flags last marks the switch as complete for the code that checks them.
        activity.animating = false;
        activity.switching = false;
    }
}
