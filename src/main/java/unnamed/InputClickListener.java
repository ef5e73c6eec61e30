package unnamed;

import android.content.DialogInterface;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.GroupManagerActivity;
import com.tencent.mobileqq.data.Groups;
import com.tencent.mobileqq.utils.QQCustomDialogWtihInput;

/**
 * The OK button of GroupManagerActivity's group name dialog: with no current group the name is
 * a new group's, which goes after the last group; else it is the current group's new name. Either
 * goes to the friend handler, and the screen waits for the answer.
 */
public class InputClickListener implements DialogInterface.OnClickListener
{
	final GroupManagerActivity activity;

	public InputClickListener(GroupManagerActivity activity)
	{
		this.activity = activity;
	}

	/** Shows the group name dialog, titled titleRes, holding text; its OK button comes here. */
	public static QQCustomDialogWtihInput showInputDialog(GroupManagerActivity activity, int titleRes, String text)
	{
		QQCustomDialogWtihInput dialog = new QQCustomDialogWtihInput(activity, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
		dialog.setContentView(R.layout.custom_dialog);
		dialog.setTitleText(activity.getString(titleRes));
		dialog.setNegativeButton(activity.getString(R.string.group_manager_cancel), null);
		dialog.setPositiveButton(activity.getString(R.string.group_manager_ok), GroupManagerActivity.getInputClickListener(activity));
		dialog.editText.setText(text);
		GroupManagerActivity.setInputDialog(activity, dialog);
		dialog.show();
		return dialog;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		QQCustomDialogWtihInput input = GroupManagerActivity.getInputDialog(activity);
		if (which != 1 || input == null) {
			return;
		}
		String name = input.editText.getText().toString().trim();
		if (name.length() == 0) {
			return;
		}
		Groups group = GroupManagerActivity.getCurrentGroup(activity);
		boolean sent;
		if (group == null) {
			int size = activity.groupList.size();
			int seq = size == 0 ? 1 : ((Groups) activity.groupList.get(size - 1)).seqid + 1;
			sent = activity.sendGroupOperation((byte) seq, name);
		} else {
			sent = activity.sendGroupOperationAlt((byte) group.group_id, name);
		}
		if (sent) {
			activity.showWaitingDialog(R.string.group_manager_waiting);
		}
	}
}
