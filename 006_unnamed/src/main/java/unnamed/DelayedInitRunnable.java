/*
 * Runnable that, when run, asks PictureViewerFactory to start the picture process for the held
 * feed activity; it does nothing else.
 */
package unnamed;

import com.syteria.activities.base.QzoneBaseFeedActivity;
import com.syteria.preview.PictureViewerFactory;

public class DelayedInitRunnable
    implements Runnable
{

    final QzoneBaseFeedActivity activity;

    public void run()
    {
        PictureViewerFactory.startPictureProcess(activity);
    }

    public DelayedInitRunnable(QzoneBaseFeedActivity qzonebasefeedactivity)
    {
        activity = qzonebasefeedactivity;
    }
}
