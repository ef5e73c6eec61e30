/*
 * Dialog click handler that does nothing for any button; it keeps the activity reference but never
 * reads it.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.mobileqq.activity.ImagePreviewActivity;

public class ImagePreviewNoOpListener
    implements android.content.DialogInterface.OnClickListener
{

    public ImagePreviewNoOpListener(ImagePreviewActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
    }

    final ImagePreviewActivity activity;
}
