/*
 * Item click handler for search results: passes the clicked row to the activity, then closes the
 * search dialog.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.tencent.mobileqq.activity.TroopMemberListActivity;
import com.tencent.widget.AdapterView;

public class MemberItemClickListener implements AdapterView.OnItemClickListener {
	final Dialog dialog;
	final TroopMemberListActivity activity;
	public MemberItemClickListener(TroopMemberListActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id){
	      // The click is handled first so the row view and position are used while the dialog is
	      // still showing.
	      this.activity.onSearchResultClick(view, position);
	      this.dialog.dismiss();
	    }
}
