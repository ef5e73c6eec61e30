package com.tencent.mobileqq.activity;

import android.content.Intent;
import android.view.View;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.data.Friends;
import com.tencent.mobileqq.model.FriendManager;

/**
 * ModifyFriendInfoActivity's rows: the remark row opens the remark editor (request 1000), the group
 * row the group chooser (request 0), the title-bar button leaves the screen.
 */
public class RowClickListener implements View.OnClickListener
{
  final ModifyFriendInfoActivity activity;

  public RowClickListener(ModifyFriendInfoActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View v)
  {
    if (v == this.activity.rightViewText)
    {
      this.activity.finish();
      return;
    }
    int id = v.getId();
    if (id == R.id.modify_friend_remark_row)
    {
      Intent intent = new Intent(this.activity, EditActivity.class);
      // An empty text is allowed only when a remark is set, so that it can be removed.
      intent.putExtra("title", R.string.chat_setting_remark_title).putExtra("limit", 96).putExtra("current", this.activity.remarkName)
          .putExtra("canPostNull", this.activity.remarkName != null && this.activity.remarkName.length() > 0).putExtra("multiLine", false);
      this.activity.startActivityForResult(intent, 1000);
    }
    else if (id == R.id.modify_friend_group_row)
    {
      Friends friend = ((FriendManager)this.activity.app.getManager("FRIEND_MANAGER")).findFriend(this.activity.friendUin);
      if (friend != null) {
        this.activity.startActivityForResult(new Intent(this.activity, MoveToGroupActivity.class).putExtra("friendUin", this.activity.friendUin).putExtra("mgid", (byte)friend.groupid), 0);
      }
    }
  }
}
