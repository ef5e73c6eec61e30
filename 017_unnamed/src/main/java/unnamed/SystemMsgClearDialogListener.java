/*
 * Action-sheet callback for clearing system messages. Button 0 clears unread marks, saves the
 * loaded cursor to msgStore, clears msgCache, reloads the adapter and deletes the recent-user
 * entry for uin 9998. Any button then dismisses the sheet and finishes the activity.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.activity.SystemMsgActivity;
import com.tencent.mobileqq.data.RecentUser;
import com.tencent.mobileqq.model.FriendManager;
import com.tencent.widget.ActionSheet;

public class SystemMsgClearDialogListener 
		implements ActionSheet.OnButtonClickListener 
{
	
	final SystemMsgActivity activity;
	final ActionSheet sheet;

	public SystemMsgClearDialogListener(
			SystemMsgActivity activity,
			ActionSheet sheet) 
	{
		this.activity = activity;
		this.sheet = sheet;
	}
	
	@Override
	public void OnClick(View v, int which) {
		switch (which) {
		case 0:
			activity.clearUnread();
			// An empty list skips the save, clear and reload.
			if (activity.adapter.getCount() > 0) {
				activity.msgStore.getDatabase().saveCursor(activity.loadCursor(), 0);
				activity.msgCache.getDatabase().clear();
				activity.adapter.changeCursor(activity.loadCursor());
			}
			FriendManager friendManager = (FriendManager) activity.app
					.getManager("FRIEND_MANAGER");
			RecentUser ru = friendManager.getRecentUser(String
					.valueOf(9998L), 0);
			// Nothing is deleted when no entry is returned.
			if (ru != null) {
				friendManager.deleteRecentUser(ru);
			}
			break;
		}
		sheet.dismiss();
		activity.finish();
	}

}
