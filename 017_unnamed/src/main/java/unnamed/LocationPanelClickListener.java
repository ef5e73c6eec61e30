/*
 * Click listener that passes 0 to _access$500, whereas LocationItemClickListener passes -1 after a
 * location is chosen.
 */
package unnamed;

import android.view.View;

import com.tencent.zebra.ui.location.LocationActivity;

public class LocationPanelClickListener implements View.OnClickListener {
    final LocationActivity activity;

    public LocationPanelClickListener(LocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        LocationActivity._access$500(activity, 0);
    }
}
