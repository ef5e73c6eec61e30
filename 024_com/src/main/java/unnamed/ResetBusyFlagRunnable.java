/*
 * Runnable that sets the preview activity's animating flag back to false, the same reset
 * ResetBusyFlagDelayedRunnable performs.
 */
package unnamed;

import com.tencent.mobileqq.activity.ImagePreviewActivity;

public class ResetBusyFlagRunnable
    implements Runnable
{

    public ResetBusyFlagRunnable(ImagePreviewActivity activity)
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
