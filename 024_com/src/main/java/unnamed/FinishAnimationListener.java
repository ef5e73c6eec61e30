/*
 * Closes the image preview once its exit animation completes: the gallery is hidden as the
 * animation starts, and when it ends the animated view is hidden and the activity finished.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

import com.tencent.mobileqq.activity.ImagePreviewActivity;

public class FinishAnimationListener
    implements android.view.animation.Animation.AnimationListener
{

    public FinishAnimationListener(ImagePreviewActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animation animation)
    {
        activity.animationView.setVisibility(View.INVISIBLE);
        activity.finish();
    }

    @Override
    public void onAnimationRepeat(Animation animation)
    {
    }

    @Override
    public void onAnimationStart(Animation animation)
    {
        activity.gallery.setVisibility(View.INVISIBLE);
    }

    /**
     * Activity whose views and lifecycle the callbacks act on.
     */
    final ImagePreviewActivity activity;
}
