/*
 * Handles clicks in the recent conversation list. The clicked view's id is checked as a row
 * position, but the action always applies to the conversation's currently selected recent user. A
 * TextView whose text equals a given string resource hands that user to the conversation for
 * deletion. Any other click toggles the user's needs-handling mark and refreshes the list.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.tencent.mobileqq.activity.Conversation;
import com.tencent.mobileqq.data.RecentUser;
import com.tencent.mobileqq.managers.ConversationNeedHandleManager;

public class ConversationRecentClickListener implements View.OnClickListener
{
	final Conversation conversation;

	public ConversationRecentClickListener(Conversation paramConversation)
	{
		this.conversation = paramConversation;
	}

	public void onClick(View paramView)
	{
		if (this.conversation.recentListAdapter == null)
			return;
		// The id must be below the adapter count. For example, with 5 rows, ids 0 to 4 pass, while
		// -1 and 5 return early.
		int i = paramView.getId();
		if ((i < 0) || (i >= this.conversation.recentListAdapter.getCount()))
			return;
		RecentUser localRecentUser = this.conversation.selectedRecentUser;
		if (localRecentUser == null)
			return;
        if ((paramView instanceof TextView) && (this.conversation.getActivity().getString(2131494435).equals(((TextView)paramView).getText())))
		{
			// The user is stored on the conversation before the delete call, and the return skips
			// the mark toggle.
			this.conversation.pendingRecentUser = localRecentUser;
			this.conversation.deleteRecentUser();
			return;
		}
		if (localRecentUser == null)
			return;
		// toggles the user's "needs handling" mark
		if (ConversationNeedHandleManager.getInstance().isNeedHandle(localRecentUser.uin, localRecentUser.type))
        {
            ConversationNeedHandleManager.getInstance().removeNeedHandle(this.conversation.app, localRecentUser.uin, localRecentUser.type);
        }
		else
        {
            ConversationNeedHandleManager.getInstance().addNeedHandle(this.conversation.app, localRecentUser.uin, localRecentUser.type);
        }
		// Redraws the rows so the changed mark shows.
		this.conversation.recentListAdapter.notifyDataSetChanged();
	}
}
