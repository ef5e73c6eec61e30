/*
 * Handles taps on a member grid face by reading the tags that ChatMemberAdapter set on it. The add
 * tag opens SelectMemberActivity. A uin tag opens a profile card, built one way for the own
 * account, another for friends and a third for everyone else. Results return to ChatOptionActivity
 * with request code 2 for member selection and 3 for profiles, and a face with no uin tag does
 * nothing.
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
  
  ChatMemberClickListener(ChatMemberAdapter memberAdapter)
  {
    this.adapter = memberAdapter;
  }
  
  @Override
  public void onClick(View view)
  {
    String tag = (String)view.getTag();
    String nickName = (String)view.getTag(R.id.member_nick_tag);
    // Cells bound without a uin have a null tag, so taps on them are ignored.
    if (tag != null) {
      if (tag.equals(this.adapter.activity.getString(R.string.chat_member_add)))
      {
        // In a discussion the picker starts with every current member uin selected and receives
        // the discussion as its group code. Otherwise it starts with only the chat partner
        // selected and uses different subtype and entrance values.
        if (3000 == this.adapter.activity.uinType)
        {
          Intent intent = new Intent(this.adapter.activity, SelectMemberActivity.class);
          intent.putStringArrayListExtra("param_uins_selected_default", new ArrayList<String>(this.adapter.activity.memberUins));
          intent.putExtra("param_groupcode", this.adapter.activity.targetUin);
          intent.putExtra("param_type", 3000);
          intent.putExtra("param_subtype", 1);
          intent.putExtra("param_entrance", 2);
          this.adapter.activity.startActivityForResult(intent, 2);
        }
        else
        {
          Intent intent = new Intent(this.adapter.activity, SelectMemberActivity.class);
          intent.putExtra("param_type", 3000);
          intent.putExtra("param_subtype", 0);
          intent.putExtra("param_from", 1001);
          ArrayList<String> selectedUins = new ArrayList<String>();
          selectedUins.add(this.adapter.activity.targetUin);
          intent.putStringArrayListExtra("param_uins_selected_default", selectedUins);
          intent.putExtra("param_entrance", 3);
          this.adapter.activity.startActivityForResult(intent, 2);
        }
      }
      else if (tag.equals(adapter.activity.app.getCurrentAccountUin()))
      {
        ProfileActivity.AllInOne allInOne = new ProfileActivity.AllInOne(tag, 21);
        allInOne.entrance = 5;
        ProfileActivity.openProfileCardForResult(this.adapter.activity, allInOne, 3);
      }
      else if (((FriendManager)adapter.activity.app.getManager("FRIEND_MANAGER")).isFriend(tag))
      {
        ProfileActivity.AllInOne allInOne = new ProfileActivity.AllInOne(tag, 22);
        // The nickname comes from friendProxy, not from the name shown in the grid, and in a
        // discussion no chat uin is passed.
        allInOne.nickname = this.adapter.activity.friendProxy.getDisplayName(tag, 0);
        if (3000 != this.adapter.activity.uinType)
        {
          allInOne.chatUin = tag;
          allInOne.chatUinType = this.adapter.activity.uinType;
        }
        allInOne.entrance = 5;
        allInOne.subEntrance = 2;
        ProfileActivity.openProfileCardForResult(this.adapter.activity, allInOne, 3);
      }
      else
      {
        ProfileActivity.AllInOne allInOne = new ProfileActivity.AllInOne(tag, 37);
        // The entry type follows the chat type: 3000 gives 37, 1000 gives 25, 1001 gives 36, 1005
        // gives 39 and any other type gives 51.
        if (this.adapter.activity.uinType == 3000)
        {
          allInOne.profileEntryType = 37;
        }
        else if (this.adapter.activity.uinType == 1000)
        {
          allInOne.profileEntryType = 25;
          allInOne.troopUin = this.adapter.activity.getIntent().getStringExtra("troop_uin");
        }
        else if (this.adapter.activity.uinType == 1001)
        {
          allInOne.profileEntryType = 36;
        }
        else if (this.adapter.activity.uinType == 1005)
        {
          allInOne.profileEntryType = 39;
        }
        else
        {
          allInOne.profileEntryType = 51;
        }
        // This is the name shown in the grid cell, which is the uin itself when the adapter found
        // no name.
        allInOne.nickname = nickName;
        allInOne.chatUin = tag;
        allInOne.chatUinType = this.adapter.activity.uinType;
        // Gives the card its context: the discussion uin for discussions, or the troop_uin intent
        // extra for uinType 1000.
        if (3000 == this.adapter.activity.uinType) {
          allInOne.discussionUin = this.adapter.activity.targetUin;
        } else if (1000 == this.adapter.activity.uinType) {
          allInOne.troopUin = this.adapter.activity.getIntent().getStringExtra("troop_uin");
        }
        allInOne.entrance = 5;
        allInOne.subEntrance = 2;
        ProfileActivity.openProfileCardForResult(this.adapter.activity, allInOne, 3);
      }
    }
  }
}
