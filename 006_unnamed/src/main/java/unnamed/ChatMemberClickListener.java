/*
 * Routes a tap on a member face by the view's tags. The add-member string opens
 * SelectMemberActivity, while a uin opens a profile card for the current account, for a friend or
 * for anyone else. Both launches go through the activity with startActivityForResult, using
 * request code 2 for member selection and 3 for profile cards, so the activity's result handling
 * must match these codes.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.ChatOptionActivity;
import com.tencent.mobileqq.activity.ProfileActivity;
import com.tencent.mobileqq.activity.selectmember.SelectMemberActivity;
import com.tencent.mobileqq.model.FriendManager;

import java.util.ArrayList;

class ChatMemberClickListener
  implements View.OnClickListener
{
  final ChatMemberAdapter adapter;
  
  ChatMemberClickListener(ChatMemberAdapter paramChatMemberAdapter)
  {
    this.adapter = paramChatMemberAdapter;
  }
  
  @Override
  public void onClick(View paramView)
  {
    // The plain tag holds either the add-member string or a member uin; a view without a tag is
    // ignored.
    String str = (String)paramView.getTag();
    String nickName = (String)paramView.getTag(R.id.member_nick_tag);
    if (str != null) {
      if (str.equals(this.adapter.activity.getString(R.string.chat_member_add)))
      {
        // For uinType 3000 the picker starts with a copy of the current member uins preselected
        // and the group code set. Other chat types preselect only targetUin and use subtype 0 with
        // from 1001.
        if (3000 == this.adapter.activity.uinType)
        {
          Intent localIntent = new Intent(this.adapter.activity, SelectMemberActivity.class);
          localIntent.putStringArrayListExtra("param_uins_selected_default", new ArrayList<String>(this.adapter.activity.memberUins));
          localIntent.putExtra("param_groupcode", this.adapter.activity.targetUin);
          localIntent.putExtra("param_type", 3000);
          localIntent.putExtra("param_subtype", 1);
          localIntent.putExtra("param_entrance", 2);
          this.adapter.activity.startActivityForResult(localIntent, 2);
        }
        else
        {
          Intent localIntent = new Intent(this.adapter.activity, SelectMemberActivity.class);
          localIntent.putExtra("param_type", 3000);
          localIntent.putExtra("param_subtype", 0);
          localIntent.putExtra("param_from", 1001);
          ArrayList<String> localArrayList = new ArrayList<String>();
          localArrayList.add(this.adapter.activity.targetUin);
          localIntent.putStringArrayListExtra("param_uins_selected_default", localArrayList);
          localIntent.putExtra("param_entrance", 3);
          this.adapter.activity.startActivityForResult(localIntent, 2);
        }
      }
      else if (str.equals(adapter.activity.app.getCurrentAccountUin()))
      {
        ProfileActivity.AllInOne localAllInOne = new ProfileActivity.AllInOne(str, 21);
        localAllInOne.entrance = 5;
        ProfileActivity.openProfileCardForResult(this.adapter.activity, localAllInOne, 3);
      }
      else if (((FriendManager)adapter.activity.app.getManager("FRIEND_MANAGER")).isFriend(str))
      {
        ProfileActivity.AllInOne localAllInOne = new ProfileActivity.AllInOne(str, 22);
        localAllInOne.nickname = this.adapter.activity.friendProxy.getDisplayName(str, 0);
        // A friend's card gets chatUin and chatUinType only outside uinType 3000.
        if (3000 != this.adapter.activity.uinType)
        {
          localAllInOne.chatUin = str;
          localAllInOne.chatUinType = this.adapter.activity.uinType;
        }
        localAllInOne.entrance = 5;
        localAllInOne.subEntrance = 2;
        ProfileActivity.openProfileCardForResult(this.adapter.activity, localAllInOne, 3);
      }
      else
      {
        ProfileActivity.AllInOne localAllInOne = new ProfileActivity.AllInOne(str, 37);
        // profileEntryType follows uinType: 3000 gives 37, 1000 gives 25, 1001 gives 36, 1005
        // gives 39, and any other type gives 51.
        if (this.adapter.activity.uinType == 3000)
        {
          localAllInOne.profileEntryType = 37;
        }
        else if (this.adapter.activity.uinType == 1000)
        {
          localAllInOne.profileEntryType = 25;
          localAllInOne.troopUin = this.adapter.activity.getIntent().getStringExtra("troop_uin");
        }
        else if (this.adapter.activity.uinType == 1001)
        {
          localAllInOne.profileEntryType = 36;
        }
        else if (this.adapter.activity.uinType == 1005)
        {
          localAllInOne.profileEntryType = 39;
        }
        else
        {
          localAllInOne.profileEntryType = 51;
        }
        // The nickname comes from the nick tag the adapter set, so it matches the name shown in
        // the cell.
        localAllInOne.nickname = nickName;
        localAllInOne.chatUin = str;
        localAllInOne.chatUinType = this.adapter.activity.uinType;
        // The card also carries the discussion uin for 3000, or for 1000 the troop uin taken from
        // the intent extra troop_uin.
        if (3000 == this.adapter.activity.uinType) {
          localAllInOne.discussionUin = this.adapter.activity.targetUin;
        } else if (1000 == this.adapter.activity.uinType) {
          localAllInOne.troopUin = this.adapter.activity.getIntent().getStringExtra("troop_uin");
        }
        localAllInOne.entrance = 5;
        localAllInOne.subEntrance = 2;
        ProfileActivity.openProfileCardForResult(this.adapter.activity, localAllInOne, 3);
      }
    }
  }
}
