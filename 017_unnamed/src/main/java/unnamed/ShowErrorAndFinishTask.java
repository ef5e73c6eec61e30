/*
 * Runnable that shows a long toast about a GIF portrait and then closes the preview activity.
 */
package unnamed;

import com.tencent.mobileqq.R;
import android.widget.Toast;

import com.tencent.mobileqq.activity.PhotoPreview;

public class ShowErrorAndFinishTask
    implements Runnable
{

    final PhotoPreview preview;

    public ShowErrorAndFinishTask(PhotoPreview photopreview)
    {
        preview = photopreview;
    }

    public void run()
    {
        // Request types 803 and 804 get the not-allowed message, and every other type gets the
        // not-supported one.
        if (804 == preview.requestType || 803 == preview.requestType)
            Toast.makeText(preview, R.string.portrait_gif_not_allowed, Toast.LENGTH_LONG).show();
        else
            Toast.makeText(preview, R.string.portrait_gif_not_supported, Toast.LENGTH_LONG).show();
        preview.finish();
    }
}
