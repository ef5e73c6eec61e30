/*
 * Declining the photo size advice dismisses the dialog if it is showing, then stores a local flag
 * so the advice is not shown again.
 */
package unnamed;

import android.content.DialogInterface;

import com.syteria.activities.base.QzoneBaseFeedActivity;
import com.syteria.util.config.LocalConfig;

public class PhotoSizeCancelListener
    implements android.content.DialogInterface.OnClickListener
{

    final QzoneBaseFeedActivity activity;

    public void onClick(DialogInterface dialoginterface, int i)
    {
        if(activity.photoSizeDialog != null && activity.photoSizeDialog.isShowing())
            activity.photoSizeDialog.dismiss();
        // The flag is written even when the dialog is null or already closed.
        LocalConfig.putBool("photo_size_advise_never_show_again", true);
    }

    public PhotoSizeCancelListener(QzoneBaseFeedActivity qzonebasefeedactivity)
    {
        activity = qzonebasefeedactivity;
    }
}
