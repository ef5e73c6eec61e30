/*
 * On any button, calls doSavePic with the preview's filePath as read at click time and the picPath
 * fixed at construction.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.mobileqq.activity.PhotoPreview;

public class SavePicClickListener
    implements android.content.DialogInterface.OnClickListener
{

    final PhotoPreview preview;
    final String picPath;

    public SavePicClickListener(PhotoPreview photopreview, String s)
    {
        preview = photopreview;
        picPath = s;
    }

    public void onClick(DialogInterface dialoginterface, int i)
    {
        preview.doSavePic(preview.filePath, picPath);
    }
}
