/*
 * Dialog button handler that starts saving the given drawable to the given path; the button index
 * is ignored, so every button wired to it saves.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.image.URLDrawable;
import com.tencent.mobileqq.activity.ImagePreviewActivity;

public class SavePhotoDialogListener
    implements android.content.DialogInterface.OnClickListener
{

    public SavePhotoDialogListener(ImagePreviewActivity activity, URLDrawable urldrawable, String s)
    {
        this.activity = activity;
        drawable = urldrawable;
        savePath = s;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        activity.saveImageAsync(drawable, savePath);
    }

    final ImagePreviewActivity activity;
    final URLDrawable drawable;
    /**
     * Destination passed on unchanged to saveImageAsync.
     */
    final String savePath;
}
