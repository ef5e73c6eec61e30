/*
 * Starts the activity's show animation on the bottom bar when run, so the animation can be posted
 * to play later.
 */
package unnamed;

import com.tencent.mobileqq.activity.ImagePreviewActivity;

public class StartAnimationRunnable2 implements Runnable {
    final ImagePreviewActivity activity;

    public StartAnimationRunnable2(ImagePreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.bottomBar.startAnimation(this.activity.showAnimation);
    }

}
