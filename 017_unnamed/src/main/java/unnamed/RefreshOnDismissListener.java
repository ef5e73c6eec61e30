/*
 * Dismiss listener that refreshes the activity every time its dialog closes, whatever closed it.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.mobileqq.activity.NearbyTroopActivity;

public class RefreshOnDismissListener
        implements DialogInterface.OnDismissListener
{
    final NearbyTroopActivity activity;

    public RefreshOnDismissListener(NearbyTroopActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog)
    {
        this.activity.refresh();
    }
}
