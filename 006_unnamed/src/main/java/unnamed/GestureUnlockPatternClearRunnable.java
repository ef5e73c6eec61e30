/*
 * Clears the pattern drawn on the unlock screen's lock view. It has to run on the UI thread
 * because it changes a view.
 */
package unnamed;

import com.tencent.mobileqq.activity.GesturePWDUnlockActivity;

public class GestureUnlockPatternClearRunnable implements Runnable {
    final GesturePWDUnlockActivity activity;

    public GestureUnlockPatternClearRunnable(GesturePWDUnlockActivity activity) {
        this.activity = activity;
    }

    public void run() {
        this.activity.lockPatternView.clearPattern();
    }
}
