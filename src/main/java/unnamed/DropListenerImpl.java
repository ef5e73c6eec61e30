package unnamed;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.GroupManagerActivity;
import com.tencent.mobileqq.adapter.GroupEditeDragSortAdapter;
import com.tencent.mobileqq.data.Groups;
import com.tencent.mobileqq.emosm.view.DragSortListView;

/**
 * A group dragged to another place in GroupManagerActivity: the list shows the new order at once,
 * and the new order (the group ids, each with its new sort index) goes to the friend handler.
 */
public class DropListenerImpl implements DragSortListView.DropListener
{
	final GroupManagerActivity activity;

	public DropListenerImpl(GroupManagerActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void drop(int from, int to)
	{
		if (from == to || from < 0 || to < 0 || from >= activity.groupList.size() || to >= activity.groupList.size()) {
			return;
		}
		activity.groupList.add(to, activity.groupList.remove(from));
		GroupEditeDragSortAdapter adapter = GroupManagerActivity.getAdapter(activity);
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		int size = activity.groupList.size();
		byte[] groupIds = new byte[size];
		byte[] sortIds = new byte[size];
		for (int i = 0; i < size; i++) {
			groupIds[i] = (byte) ((Groups) activity.groupList.get(i)).group_id;
			sortIds[i] = (byte) i;
		}
		activity.firstPayload = groupIds;
		activity.secondPayload = sortIds;
		if (activity.sendGroupPayload(groupIds, sortIds)) {
			activity.showWaitingDialog(R.string.group_manager_waiting);
		}
	}
}
