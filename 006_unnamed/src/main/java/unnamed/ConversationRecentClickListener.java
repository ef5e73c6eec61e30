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

	public ConversationRecentClickListener(Conversation paramConversation)
	{
		this.conversation = paramConversation;
	}

	public void onClick(View paramView)
	{
		if (Conversation._access$1800(this.conversation) == null)
			return;
		// The view's id is used as a list position and must lie within the adapter's count.
		int i = paramView.getId();
		if ((i < 0) || (i >= Conversation._access$1800(this.conversation).getCount()))
			return;
		RecentUser localRecentUser = Conversation._access$3400(this.conversation);
		if (localRecentUser == null)
			return;
        // A TextView showing that resource string takes the pending-user path and skips the toggle
        // below.
        if ((paramView instanceof TextView) && (this.conversation.getActivity().getString(R.string.conversation_delete).equals(((TextView)paramView).getText())))
		{
			Conversation._access$3702(this.conversation, localRecentUser);
			this.conversation.deleteRecentUser();
			return;
		}
		if (localRecentUser == null)
			return;
		// toggles the user's "needs handling" mark
		if (ConversationNeedHandleManager.getInstance().isNeedHandle(localRecentUser.uin, localRecentUser.type))
        {
            ConversationNeedHandleManager.getInstance().removeNeedHandle(Conversation._access$3800(this.conversation), localRecentUser.uin, localRecentUser.type);
        }
		else
        {
            ConversationNeedHandleManager.getInstance().addNeedHandle(Conversation._access$3900(this.conversation), localRecentUser.uin, localRecentUser.type);
        }
		// Runs after either toggle branch, so the list redraws the changed mark.
		Conversation._access$1800(this.conversation).notifyDataSetChanged();
	}
}
