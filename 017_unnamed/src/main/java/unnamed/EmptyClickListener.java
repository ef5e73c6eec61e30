/*
 * A dialog click listener whose onClick does nothing, whatever the dialog, the button index or the
 * PhotoPreview it holds.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.mobileqq.activity.PhotoPreview;

public class EmptyClickListener
    implements android.content.DialogInterface.OnClickListener
{

    final PhotoPreview preview;

    public EmptyClickListener(PhotoPreview photopreview)
    {
        preview = photopreview;
    }

    public void onClick(DialogInterface dialoginterface, int i)
    {
    }
}
