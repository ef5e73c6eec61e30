package unnamed;

import com.tencent.mobileqq.activity.GroupManagerActivity;
import com.tencent.mobileqq.adapter.GroupEditeDragSortAdapter;
import com.tencent.mobileqq.emosm.view.DragSortListView;

/**
 * A tap on a group row's left control in GroupManagerActivity: that row shows its delete button
 * (the only one shown); a second tap on the same row hides it again.
 */
public class LeftEventListener implements DragSortListView.LeftEventListener
{
	final GroupManagerActivity activity;

	public LeftEventListener(GroupManagerActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onLeftEvent(int which)
	{
		GroupEditeDragSortAdapter adapter = GroupManagerActivity.getAdapter(activity);
		if (adapter != null) {
			adapter.setDeletePosition(adapter.getDeletePosition() == which ? -1 : which);
		}
	}
}
