/*
 * Click handler that closes its dialog when there is one and it is showing, then finishes the
 * activity.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.tencent.mobileqq.activity.NearbyTroopActivity;

public class CloseAndFinishClickListener
        implements View.OnClickListener
{
    final Dialog dialog;
    final NearbyTroopActivity activity;

    public CloseAndFinishClickListener(NearbyTroopActivity paramNearbyTroopActivity, Dialog paramDialog)
    {
        this.activity = paramNearbyTroopActivity;
        this.dialog = paramDialog;
    }

    @Override
    public void onClick(View v)
    {
        // A null or hidden dialog is skipped, and finish still runs in that case.
        if ((this.dialog != null) && (this.dialog.isShowing()))
            this.dialog.dismiss();
        this.activity.finish();
    }
}
