package unnamed;

import android.view.View;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.GroupManagerActivity;
import com.tencent.widget.ActionSheet;

/**
 * The delete button of GroupManagerActivity's action sheet: asks the friend handler to delete
 * group groupId and waits for the answer.
 */
public class SheetItemClickListener implements ActionSheet.OnButtonClickListener
{
	final GroupManagerActivity activity;
	final byte groupId;

	public SheetItemClickListener(GroupManagerActivity activity, byte groupId)
	{
		this.activity = activity;
		this.groupId = groupId;
	}

	@Override
	public void OnClick(View clickedView, int which)
	{
		activity.dismissActionSheet();
		if (which == 0 && activity.sendGroupRequest(groupId)) {
			activity.showWaitingDialog(R.string.group_manager_waiting);
		}
	}
}
