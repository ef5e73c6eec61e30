/*
 * Click handler for a tip dialog's acknowledge button: it refreshes the nearby-troop activity,
 * stores a true flag for this tip in preferences, then closes the dialog if it is still showing.
 */
package unnamed;

import com.tencent.mobileqq.R;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;

import com.tencent.mobileqq.activity.NearbyTroopActivity;

public class AcknowledgeClickListener
        implements View.OnClickListener
{
    final Dialog dialog;
    final NearbyTroopActivity activity;
    final String tipKey;
    final SharedPreferences preferences;

    public AcknowledgeClickListener(NearbyTroopActivity activity, SharedPreferences preferences, String tipKey, Dialog dialog)
    {
        this.activity = activity;
        this.preferences = preferences;
        this.tipKey = tipKey;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v)
    {
        this.activity.refresh();
        // The key is the nearby_people_company string plus tipKey, the same key
        // FinishOnDismissListener reads; commit() writes it before dismiss() runs, so that
        // listener sees true and keeps the activity open.
        this.preferences.edit().putBoolean(this.activity.getString(R.string.nearby_people_company) + this.tipKey, true).commit();
        if ((this.dialog != null) && (this.dialog.isShowing()))
            this.dialog.dismiss();
    }
}
