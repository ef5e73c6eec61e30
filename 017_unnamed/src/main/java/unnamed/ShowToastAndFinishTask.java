/*
 * Shows one fixed long toast from a string resource, then finishes the PhotoPreview activity it
 * holds.
 */
package unnamed;

import android.widget.Toast;

import com.tencent.mobileqq.activity.PhotoPreview;

public class ShowToastAndFinishTask
    implements Runnable
{

    final PhotoPreview preview;

    public ShowToastAndFinishTask(PhotoPreview photopreview)
    {
        preview = photopreview;
    }

    public void run()
    {
        Toast.makeText(preview, 2131494798, 1).show();
        preview.finish();
    }
}
