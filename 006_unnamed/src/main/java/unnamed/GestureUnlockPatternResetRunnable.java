/*
 * Clears the unlock screen's drawn pattern, doing the same work as
 * GestureUnlockPatternClearRunnable; it has to run on the UI thread.
 */
package unnamed;

import com.tencent.mobileqq.activity.GesturePWDUnlockActivity;

public class GestureUnlockPatternResetRunnable implements Runnable {
    final GesturePWDUnlockActivity activity;

    public GestureUnlockPatternResetRunnable(GesturePWDUnlockActivity activity) {
        this.activity = activity;
    }

    public void run() {
        this.activity.lockPatternView.clearPattern();
    }

}
