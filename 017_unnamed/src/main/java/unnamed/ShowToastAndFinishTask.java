/*
 * Runnable that shows a long toast saying a chat background GIF is not allowed, then finishes the
 * preview activity.
 */
package unnamed;

import com.tencent.mobileqq.R;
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
        Toast.makeText(preview, R.string.chat_background_gif_not_allowed, Toast.LENGTH_LONG).show();
        preview.finish();
    }
}
