/*
 * Profile-card observer for the discussion info screen that, after a successful fetch, works out a
 * display name for the card's uin, writes it into the activity's member maps and refreshes the
 * adapter. Type 0 screens update only row 0, and only for the discussion's own uin. Type 3000
 * screens update the matching member row and retitle the view with the member count.
 */
package unnamed;

import android.text.TextUtils;

import com.tencent.mobileqq.activity.DiscussionInfoCardActivity;
import com.tencent.mobileqq.app.CardObserver;
import com.tencent.mobileqq.data.Card;
import com.tencent.mobileqq.data.Friends;
import com.tencent.mobileqq.model.FriendManager;

import java.util.HashMap;
import java.util.List;

public class DiscussionCardObserver extends CardObserver
{
	final DiscussionInfoCardActivity activity; 
	public DiscussionCardObserver (DiscussionInfoCardActivity activity)
	{
		this.activity = activity;
	}
	
  /**
   *  Refreshes the shown member names once a profile card has been fetched.
   */
  @Override
  protected void onGetCard(boolean isSuccess, Object data)
  {
    com.tencent.mobileqq.data.Card card = null;
    // Anything that is not a Card, including null, ends the callback before any state is touched;
    // failed fetches are ignored too.
    if (data instanceof Card) {
      card = (com.tencent.mobileqq.data.Card)data;
    }
    else
      return;
    if (isSuccess) {
    	if (this.activity.type == 0 && this.activity.discussionUin.equals(card.uin))
    	{
    		FriendManager fm = (FriendManager)this.activity.app.getManager(6);
    		String name = fm.getNickname(this.activity.discussionUin);
    		// Skipping empty or unchanged names avoids a needless list refresh.
    		if (!TextUtils.isEmpty(name) && !name.equals(this.activity.ownerName))
    		{
    			this.activity.ownerName = name;
    			((HashMap)this.activity.memberList.get(0)).put("memberName", this.activity.ownerName);
    	        this.activity.memberAdapter.notifyDataSetChanged();
    		}
    	}
    	else if (this.activity.type == 3000)
    	{
    		FriendManager fm = (FriendManager)this.activity.app.getManager(6);
    		String uin = card.uin;
    		Friends friend = fm.getFriendByUin(uin);
    		String name = fm.getNickname(uin);
    		// Naming example: a non-friend with an empty strAutoRemark and strNick "Ann" gets
    		// "Ann", and if both are empty the uin is used. Friends, and uins with no record, keep
    		// the nickname lookup.
    		if (friend != null && !friend.isFriend())
    		{
    			 if (!TextUtils.isEmpty(card.strAutoRemark))
    			 {
    				 name = card.strAutoRemark;
    			 }
    	         else
    	         {
    	            name = card.strNick;
    	         }
    			 if (TextUtils.isEmpty(name))
    			 {
    				 name = card.uin;
    			 }
    		}
    	       
            // Only the first map whose memberUin matches is updated, and the title is reset even
            // when nothing matched.
            for (HashMap memberMap : (List<HashMap>) this.activity.memberList) {
                String memberUin = (String)memberMap.get("memberUin");
                if ((memberUin == null) || (!memberUin.equals(uin))) {
                  continue;
                }
                memberMap.put("memberName", name);
                if (this.activity.memberAdapter != null) {
                    this.activity.memberAdapter.notifyDataSetChanged();
                }
                break;
            }
		    this.activity.titleView.setText(this.activity.getString(2131497201, new Object[] { Integer.valueOf(this.activity.memberList.size()) }));
    	}
    }
  }
  
}
