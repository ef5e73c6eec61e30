/*
 * Clear-button handler that empties the friend search field. setText also notifies any TextWatcher
 * registered on that field, so those watchers see the empty text.
 */
package unnamed;

import android.view.View;

import com.syteria.activities.QZoneSelectFriendActivity;

public class ClearTextClickListener implements View.OnClickListener {
	public ClearTextClickListener(QZoneSelectFriendActivity activity)
    {
    this.activity = activity;
    }
	@Override
	public void onClick(View v) {
		activity.searchEditText.setText("");
	}
	final QZoneSelectFriendActivity activity;
}
