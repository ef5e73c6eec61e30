/*
 * Shows a text view when an animation on it starts, unless the preview activity reports that it is
 * animating, and detaches the animation from that view once it ends.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.tencent.mobileqq.activity.ImagePreviewActivity;

public class ImageFadeListener
    implements android.view.animation.Animation.AnimationListener
{

    public ImageFadeListener(ImagePreviewActivity activity, TextView textview)
    {
        this.activity = activity;
        targetView = textview;
    }

    @Override
    public void onAnimationEnd(Animation animation)
    {
        targetView.clearAnimation();
    }

    @Override
    public void onAnimationRepeat(Animation animation)
    {
    }

    @Override
    public void onAnimationStart(Animation animation)
    {
        if (!activity.animating)
        {
            targetView.setVisibility(View.VISIBLE);
        }
    }

    final ImagePreviewActivity activity;
    /**
     * View shown and cleared by the callbacks; fixed at construction.
     */
    final TextView targetView;
}
