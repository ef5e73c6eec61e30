/*
 * Click listener that empties the member search input field.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.activity.TroopMemberListActivity;

public class ClearTextClickListener3 implements View.OnClickListener {
	final TroopMemberListActivity activity;
	public ClearTextClickListener3(TroopMemberListActivity activity) {
		this.activity = activity;
	}
	public void onClick(View v)
    {
		// Setting empty text lets any text watcher on the field react as if the user cleared it.
		this.activity.searchInput.setText("");
    }
}
