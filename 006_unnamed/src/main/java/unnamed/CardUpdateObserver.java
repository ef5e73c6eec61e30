/*
 * Keeps the chat options screen in step with profile card updates and friend-add results delivered
 * to this CardObserver. For uinType 0 it refreshes the single target's display name in the first
 * member entry and in the name view. For uinType 3000 it rewrites the name of the member entry
 * whose uin matches the updated card. It shares the activity's memberMaps, displayName and
 * memberAdapter with the rest of the screen.
 */
package unnamed;

import android.text.TextUtils;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.ChatOptionActivity;
import com.tencent.mobileqq.app.CardObserver;
import com.tencent.mobileqq.data.Card;
import com.tencent.mobileqq.data.Friends;
import com.tencent.mobileqq.model.FriendManager;

import java.util.HashMap;
import java.util.Iterator;

public class CardUpdateObserver extends CardObserver
{
	final ChatOptionActivity activity;

	public CardUpdateObserver(ChatOptionActivity activity)
	{
	    super();
	    this.activity = activity;
	}

	protected void onCardUpdated(boolean success, Card card)
	{
	    // A failed update or a null card leaves the screen unchanged.
	    if(success && card != null)
	    {
	        if(activity.uinType == 0 && activity.targetUin.equals(card.uin))
	        {
	            FriendManager fm = (FriendManager)ChatOptionActivity.getAppRuntimeForCard(activity).getManager("FRIEND_MANAGER");
	            String friendName = fm.getDisplayName(activity.targetUin);
	            // The name comes from FriendManager rather than the card. The update is skipped
	            // when that name is empty or already shown, which avoids a needless adapter
	            // refresh.
	            if(!TextUtils.isEmpty(friendName) && !friendName.equals(activity.displayName))
	            {
	                activity.displayName = friendName;
	                ((HashMap)activity.memberMaps.get(0)).put("memberName", activity.displayName);
	                activity.memberAdapter.notifyDataSetChanged();
	                ChatOptionActivity.getDiscussionNameView(activity).setText(friendName);
	            }
	        } else
	        if(activity.uinType == 3000)
	        {
	            java.util.HashMap member = null;
	            FriendManager fm = (FriendManager)ChatOptionActivity.getAppRuntimeForChat(activity).getManager("FRIEND_MANAGER");
	            String memberUin = card.uin;
	            Friends friends = fm.findFriend(memberUin);
	            String memberName = fm.getDisplayName(memberUin);
	            // The card overrides FriendManager's name only for a known contact that is not a
	            // friend: auto remark first, then nickname, then the uin itself, so the label is
	            // never empty. A null Friends or a real friend keeps getDisplayName's result.
	            if(friends != null && !friends.isFriend())
	            {
	                if(!TextUtils.isEmpty(card.strAutoRemark))
	                    memberName = card.strAutoRemark;
	                else
	                    memberName = card.strNick;
	                if(TextUtils.isEmpty(memberName))
	                    memberName = card.uin;
	            }
	            // Linear scan that stops at the first entry whose memberUin matches, so a later
	            // duplicate entry is not renamed.
	            for(Iterator iterator = activity.memberMaps.iterator(); iterator.hasNext();)
	            {
	                member = (HashMap)iterator.next();
	                String uin = (String)member.get("memberUin");
	                if(uin != null && uin.equals(memberUin))
	                {
	                    member.put("memberName", memberName);
	                    if(activity.memberAdapter != null)
	                        activity.memberAdapter.notifyDataSetChanged();
	                    break;
	                }
	            }

	        }
	    }
	}

	protected void onFriendOperationResult(boolean success, String friendUin)
	{
	    // Results for any uin other than the screen's target are ignored, and the progress dialog
	    // stays up.
	    if(!activity.targetUin.equals(friendUin))
	        return;
	    activity.dismissProgress();
	    if(success)
	    {
	        int resId = R.string.group_add_friend_success;
	        activity.showTip(resId, 2);
	    } else
	    {
	        int resId = R.string.group_add_friend_fail;
	        activity.showTip(resId, 1);
	    }
	}
}
