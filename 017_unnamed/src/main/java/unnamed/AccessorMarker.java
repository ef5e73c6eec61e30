/*
 * Click listener that closes the member list screen by finishing its activity when the bound view
 * is clicked.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.activity.TroopMemberListActivity;

public class AccessorMarker implements View.OnClickListener {
	final TroopMemberListActivity activity;
	public AccessorMarker(TroopMemberListActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.finish();
	}
	
}
