/*
 * Click listener that passes its LocationActivity and STATE_ALL_LOCATION to _access$600, the
 * counterpart of SearchTouchListener, which passes STATE_SEARCH_LOCATION.
 */
package unnamed;

import android.view.View;

import com.tencent.zebra.ui.location.LocationActivity;

public class AllLocationClickListener implements View.OnClickListener {
    final LocationActivity activity;

    public AllLocationClickListener(LocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        LocationActivity._access$600(activity, LocationState.STATE_ALL_LOCATION);
    }
}
