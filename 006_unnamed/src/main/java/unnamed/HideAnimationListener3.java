/*
 * Drives the preview's exit animation. The gallery is hidden as the animation starts, and when it
 * ends the title bar is hidden and the activity is finished.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

import com.tencent.mobileqq.activity.ImagePreviewActivity;

public class HideAnimationListener3 implements Animation.AnimationListener {
    final ImagePreviewActivity activity;

    public HideAnimationListener3(ImagePreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.activity.titleBar.setVisibility(View.INVISIBLE);

        // finish runs only after the animation has played, so the exit stays visible.
        this.activity.finish();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        this.activity.gallery.setVisibility(View.INVISIBLE);
    }

}
