/*
 * Dismiss handler that finishes the nearby-troop activity unless the preference flag for this tip,
 * keyed as the nearby_people_company string plus tipKey, is already true.
 */
package unnamed;

import com.tencent.mobileqq.R;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.tencent.mobileqq.activity.NearbyTroopActivity;

public class FinishOnDismissListener
        implements DialogInterface.OnDismissListener
{
    final NearbyTroopActivity activity;
    final String tipKey;
    final SharedPreferences preferences;

    public FinishOnDismissListener(NearbyTroopActivity activity, SharedPreferences preferences, String tipKey)
    {
        this.activity = activity;
        this.preferences = preferences;
        this.tipKey = tipKey;
    }

    @Override
    public void onDismiss(DialogInterface dialog)
    {
        // A key that was never written reads as false, so closing the dialog without acknowledging
        // it ends the activity.
        if (!this.preferences.getBoolean(this.activity.getString(R.string.nearby_people_company) + this.tipKey, false))
            this.activity.finish();
    }
}
