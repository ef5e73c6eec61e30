/*
 * Every touch event, not just a press, passes STATE_SEARCH_LOCATION to _access$600 and calls
 * _access$700. Returning false leaves the event to the view's own handling.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.tencent.zebra.ui.location.LocationActivity;

public class SearchTouchListener implements View.OnTouchListener {
    final LocationActivity activity;

    public SearchTouchListener(LocationActivity activity) {
        this.activity = activity;
    }

    public boolean onTouch(View view, MotionEvent event) {
        LocationActivity._access$600(activity, LocationState.STATE_SEARCH_LOCATION);
        LocationActivity._access$700(activity);
        return false;
    }
}
