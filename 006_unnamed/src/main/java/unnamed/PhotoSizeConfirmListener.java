package unnamed;

import android.content.DialogInterface;

import com.syteria.activities.base.QzoneBaseFeedActivity;
import com.syteria.util.config.LocalConfig;

/**
 * The confirm button stores the "auto" photo size preference and applies it to the screen.
 */
public class PhotoSizeConfirmListener
    implements android.content.DialogInterface.OnClickListener
{

    final QzoneBaseFeedActivity activity;

    public void onClick(DialogInterface dialoginterface, int i)
    {
        LocalConfig.putString("photo_size_preference", "auto");
        // The feed screen applies the stored preference to its photo mode.
        activity.onSharedPreferenceChanged(LocalConfig.getPreferences(), "photo_size_preference");
        // The dialog is dismissed only if it exists and is still showing.
        if(activity.photoSizeDialog != null && activity.photoSizeDialog.isShowing())
            activity.photoSizeDialog.dismiss();
    }

    public PhotoSizeConfirmListener(QzoneBaseFeedActivity qzonebasefeedactivity)
    {
        activity = qzonebasefeedactivity;
    }
}
