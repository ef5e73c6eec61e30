/*
 * Click listener that closes the member list screen by finishing its activity.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.activity.TroopMemberListActivity;

public class CloseClickListener implements View.OnClickListener {
	final TroopMemberListActivity activity;
	public CloseClickListener(TroopMemberListActivity activity) {
		this.activity = activity;
	}
	public void onClick(View v) {
    	this.activity.finish();
	}
}
