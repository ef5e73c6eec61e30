/*
 * Runnable that clears the preview activity's animating flag, after which ImageFadeListener shows
 * its target view again when an animation starts.
 */
package unnamed;

import com.tencent.mobileqq.activity.ImagePreviewActivity;

public class ResetBusyFlagDelayedRunnable
    implements Runnable
{

    public ResetBusyFlagDelayedRunnable(ImagePreviewActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        activity.animating = false;
    }

    final ImagePreviewActivity activity;
}
