/*
 * Handles a tap on a row control in the conversation list. The tapped view's id is used as a row
 * position and checked against the count of the object returned by _access$1800. The recent user
 * returned by _access$3400 is then either deleted or has its needs-handling mark in
 * ConversationNeedHandleManager flipped.
 */
package unnamed;

import com.tencent.mobileqq.R;
import android.view.View;
import android.widget.TextView;

import com.tencent.mobileqq.activity.Conversation;
import com.tencent.mobileqq.data.RecentUser;
import com.tencent.mobileqq.managers.ConversationNeedHandleManager;

public class ConversationRecentClickListener implements View.OnClickListener
{
	final Conversation conversation;

	public ConversationRecentClickListener(Conversation conversationFrame)
	{
		this.conversation = conversationFrame;
	}

	public void onClick(View view)
	{
		if (Conversation._access$1800(this.conversation) == null)
			return;
		// The view id doubles as the row index, so an id of -1 or one equal to getCount() returns
		// without any change.
		int position = view.getId();
		if ((position < 0) || (position >= Conversation._access$1800(this.conversation).getCount()))
			return;
		RecentUser recentUser = Conversation._access$3400(this.conversation);
		if (recentUser == null)
			return;
        // Only a TextView whose text equals the conversation_delete string deletes; any other view
        // falls through to the mark toggle.
        if ((view instanceof TextView) && (this.conversation.getActivity().getString(R.string.conversation_delete).equals(((TextView)view).getText())))
		{
			// The user is handed to _access$3702 before deleteRecentUser runs, so this order must
			// be kept.
			Conversation._access$3702(this.conversation, recentUser);
			this.conversation.deleteRecentUser();
			return;
		}
		if (recentUser == null)
			return;
		// toggles the user's "needs handling" mark
		if (ConversationNeedHandleManager.getInstance().isNeedHandle(recentUser.uin, recentUser.type))
        {
            ConversationNeedHandleManager.getInstance().removeNeedHandle(Conversation._access$3800(this.conversation), recentUser.uin, recentUser.type);
        }
		else
        {
            ConversationNeedHandleManager.getInstance().addNeedHandle(Conversation._access$3900(this.conversation), recentUser.uin, recentUser.type);
        }
		// Refreshes the list so the flipped mark is drawn.
		Conversation._access$1800(this.conversation).notifyDataSetChanged();
	}
}
