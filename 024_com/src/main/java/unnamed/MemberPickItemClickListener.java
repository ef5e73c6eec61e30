/*
 * Item click listener that opens the member profile for the clicked row view through the activity,
 * then dismisses the dialog it was given.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.tencent.mobileqq.activity.DiscussionMemberActivity;
import com.tencent.widget.AdapterView;

public class MemberPickItemClickListener implements AdapterView.OnItemClickListener
{
	final DiscussionMemberActivity activity;
	final Dialog dialog;
	
	public MemberPickItemClickListener(DiscussionMemberActivity activity, Dialog dialog)
	{
		this.activity  = activity;
		this.dialog = dialog;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		this.activity.openMemberProfile(view);
		this.dialog.dismiss();
	}

}
