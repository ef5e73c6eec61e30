/*
 * Animation listener for an FPSProgressBar that resets the bar's smooth-move speed each time its
 * animation starts or repeats. The speed is the distance in pixels from the bar's left offset to
 * the current progress position. The end callback does nothing.
 */
package unnamed;

import android.view.animation.Animation;

import com.tencent.huanji.component.FPSProgressBar;

public class FPSProgressAnimationListener implements Animation.AnimationListener {
    final FPSProgressBar progressBar;

    public FPSProgressAnimationListener(FPSProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationEnd(Animation animation) {
    }

    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationRepeat(Animation animation) {
        // Converts progress to pixels. For example, progress 30 of max 100 on a 200 px wide bar
        // gives 60, and with leftOffset 20 the speed set is 40. The float cast keeps 30/100 from
        // truncating to 0.
        float progressWidth = (float) this.progressBar.getProgress() / this.progressBar.getMax() * this.progressBar.getWidth();
        this.progressBar.smoothMoveAnimation.setSpeed(progressWidth - this.progressBar.leftOffset);
    }

    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationStart(Animation animation) {
        float progressWidth = (float) this.progressBar.getProgress() / this.progressBar.getMax() * this.progressBar.getWidth();
        this.progressBar.smoothMoveAnimation.setSpeed(progressWidth - this.progressBar.leftOffset);
    }
}
