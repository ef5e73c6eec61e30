/*
 * Sets the preview activity's isAnimating flag back to false when run. TipAnimationListener reads
 * that flag before showing its tip.
 */
package unnamed;

import com.tencent.mobileqq.activity.ImagePreviewActivity;

public class ResetAnimatingRunnable implements Runnable {
    final ImagePreviewActivity activity;

    public ResetAnimatingRunnable(ImagePreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.isAnimating = false;
    }

}
