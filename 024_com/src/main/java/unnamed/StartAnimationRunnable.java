/*
 * Runnable that starts the activity's fade-out animation on its index text view when run.
 */
package unnamed;

import com.tencent.mobileqq.activity.ImagePreviewActivity;

public class StartAnimationRunnable
    implements Runnable
{

    public StartAnimationRunnable(ImagePreviewActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        activity.indexTextView.startAnimation(activity.fadeOutAnimation);
    }

    final ImagePreviewActivity activity;
}
