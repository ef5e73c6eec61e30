/*
 * Click listener bound to a RecentGameListActivity whose onClick does nothing; the stored activity
 * is not read here.
 */
package unnamed;

import android.view.View;

import com.tencent.gamecenter.activities.RecentGameListActivity;

public class EmptyClickListener implements View.OnClickListener {
	
	final RecentGameListActivity activity;
	
	public EmptyClickListener(RecentGameListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

	}

}
