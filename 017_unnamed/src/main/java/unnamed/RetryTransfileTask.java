/*
 * Can run on any thread. It hands the retryTransfile call to the UI thread through runOnUiThread
 * and RetryOnUiThreadTask.
 */
package unnamed;

import com.tencent.mobileqq.activity.PhotoPreview;

public class RetryTransfileTask
    implements Runnable
{

    final PhotoPreview preview;

    public RetryTransfileTask(PhotoPreview photopreview)
    {
        preview = photopreview;
    }

    public void run()
    {
        preview.runOnUiThread(new RetryOnUiThreadTask(this));
    }
}
