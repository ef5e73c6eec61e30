/*
 * Clears the search box's text in place; the edit is delivered to any TextWatcher attached to that
 * box.
 */
package unnamed;

import android.view.View;

import com.tencent.zebra.ui.location.LocationActivity;

public class SearchClearClickListener implements View.OnClickListener {
    final LocationActivity activity;

    public SearchClearClickListener(LocationActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        LocationActivity._access$300(activity).getText().clear();
    }
}
