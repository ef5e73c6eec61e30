/*
 * Clears the preview activity's isAnimating flag when run, so it can be posted once an animation
 * should count as finished.
 */
package unnamed;

import com.tencent.mobileqq.activity.ImagePreviewActivity;

public class ClearFlagRunnable implements Runnable {
    final ImagePreviewActivity activity;

    public ClearFlagRunnable(ImagePreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.isAnimating = false;
    }

}
