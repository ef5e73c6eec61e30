/*
 * Click handler that closes its dialog and does nothing else.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.tencent.mobileqq.activity.NearbyTroopActivity;

public class DismissClickListener
        implements View.OnClickListener
{
    final Dialog dialog;
    final NearbyTroopActivity activity;

    public DismissClickListener(NearbyTroopActivity activity, Dialog dialog)
    {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v)
    {
        // A null or already hidden dialog is skipped, so repeated clicks never call dismiss on a
        // dialog that is not showing.
        if ((this.dialog != null) && (this.dialog.isShowing()))
            this.dialog.dismiss();
    }
}
