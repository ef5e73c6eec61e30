/*
 * Click handler that opens the system location settings screen for a result, using request code
 * 222.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.tencent.qlink.activity.QlinkDefaultActivity;

public class LocationSettingsClickListener implements View.OnClickListener {
    final QlinkDefaultActivity activity;

    public LocationSettingsClickListener(QlinkDefaultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent myIntent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
        // The platform delivers the outcome to the activity's onActivityResult with this request
        // code.
        activity.startActivityForResult(myIntent, 222);
    }
}
