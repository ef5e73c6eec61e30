/*
 * Click handler that opens the system location source settings and then closes its dialog.
 */
package unnamed;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.tencent.mobileqq.activity.NearbyTroopActivity;

public class LocationSettingsClickListener
        implements View.OnClickListener
{
    final Dialog dialog;
    final NearbyTroopActivity activity;

    public LocationSettingsClickListener(NearbyTroopActivity activity, Dialog dialog)
    {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v)
    {
        // Started with request code 0, so the result reaches the activity's onActivityResult when
        // the user comes back. The dialog is dismissed only after the launch call.
        this.activity.startActivityForResult(new Intent("android.settings.LOCATION_SOURCE_SETTINGS"), 0);
        if ((this.dialog != null) && (this.dialog.isShowing()))
            this.dialog.dismiss();
    }
}
