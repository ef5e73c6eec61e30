package unnamed;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.GroupManagerActivity;
import com.tencent.mobileqq.data.Groups;
import com.tencent.mobileqq.emosm.view.DragSortListView;
import com.tencent.mobileqq.utils.DialogUtil;

/**
 * A group row's delete button in GroupManagerActivity: asks, in the action sheet, to delete the
 * group. The default group (id 0), where friends of deleted groups go, can't be deleted: a dialog
 * says so instead.
 */
public class RemoveListenerImpl implements DragSortListView.RemoveListener
{
	final GroupManagerActivity activity;

	public RemoveListenerImpl(GroupManagerActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void remove(int which)
	{
		if (which < 0 || which >= activity.groupList.size()) {
			return;
		}
		Groups group = (Groups) activity.groupList.get(which);
		GroupManagerActivity.setPendingIndex(activity, which);
		GroupManagerActivity.setCurrentGroup(activity, group);
		if (group.group_id == 0) {
			DialogUtil.createCustomDialog(activity, 230, activity.getString(R.string.group_manager_delete_title),
					activity.getString(R.string.group_manager_default_undeletable), 0, R.string.group_manager_ok,
					GroupManagerActivity.getDialogClickListener(activity), null).show();
			return;
		}
		GroupManagerActivity.showActionSheet(activity, (byte) group.group_id);
	}
}
