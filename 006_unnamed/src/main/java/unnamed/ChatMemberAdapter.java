/*
 * Fills the member grid of ChatOptionActivity, reading memberMaps, uinType and gridColumns from
 * the activity each time it is asked. getCount picks the number of cells by chat type. getView
 * binds each cell either to a member map or to the add button, and stores the member uin and shown
 * name in the face view's tags. Each face gets a ChatMemberClickListener, which reads those tags
 * back to decide what a tap opens.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.ChatOptionActivity;
import com.tencent.mobileqq.model.FriendManager;
import com.tencent.mobileqq.data.Friends;

import java.util.HashMap;

public class ChatMemberAdapter
  extends BaseAdapter
{
  final ChatOptionActivity activity;
  private FriendManager friendsManager = null;
  
  public ChatMemberAdapter(ChatOptionActivity chatOptionActivity)
  {
    this.activity = chatOptionActivity;
    // If getManager returns null, this stays null and getView skips the friend name lookup.
    this.friendsManager = ((FriendManager)ChatOptionActivity._access$100(chatOptionActivity).getManager("FRIEND_MANAGER"));
  }
  
  @Override
  public int getCount()
  {
    // For uinType 0 the grid is fixed at one member cell plus the add cell. For 3000 an add cell
    // is appended but the total is capped at three rows: with gridColumns 4, 5 members give 6
    // cells and 20 members give 12 cells, so later members are not shown. Other types show only
    // the members.
    switch (this.activity.uinType)
    {
    default: 
      return this.activity.memberMaps.size();
    case 0: 
      return 2;
    case 3000: 
      if (1 + this.activity.memberMaps.size() <= this.activity.gridColumns * 3) {
        return this.activity.memberMaps.size() + 1;
      }
      return this.activity.gridColumns * 3;
    }
  }
  
  @Override
  public Object getItem(int position)
  {
    // Cells past the member list, such as the add cell, have no item.
    if (position >= this.activity.memberMaps.size()) {
      return null;
    }
    return this.activity.memberMaps.get(position);
  }
  
  @Override
  public long getItemId(int position)
  {
    return position;
  }
  
  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    if (convertView == null) {
      convertView = this.activity.getLayoutInflater().inflate(R.layout.chat_member_grid_item, null);
    }
    // A recycled cell is made visible again on every bind.
    convertView.setVisibility(View.VISIBLE);
    TextView nameView = (TextView)convertView.findViewById(R.id.member_name);
    ImageView faceView = (ImageView)convertView.findViewById(R.id.member_face);
    // the last cell is the add-member button for these chat types
    if ((position == getCount() - 1) && ((this.activity.uinType == 0) || (this.activity.uinType == 3000)))
    {
      String addTag = this.activity.getString(R.string.chat_member_add);
      nameView.setText("");
      faceView.setBackgroundDrawable(null);
      faceView.setImageResource(R.drawable.chat_member_add);
      faceView.setTag(addTag);
    }
    else if (position > getCount() - 1)
    {
      nameView.setText("");
      faceView.setBackgroundDrawable(null);
      faceView.setImageDrawable(null);
    }
    else
    {
      // The frame is set as the image, so it is drawn over the face, which is set later as the
      // background.
      faceView.setImageResource(R.drawable.chat_member_face_frame);
      HashMap member = (HashMap)this.activity.memberMaps.get(position);
      String memberUin = (String)member.get("memberUin");
      String memberName = (String)member.get("memberName");
      // Without a uin, the stored name and a fixed drawable are shown, and any earlier tag is cleared.
      if (TextUtils.isEmpty(memberUin))
      {
        nameView.setText(memberName == null ? "" : memberName);
        faceView.setBackgroundDrawable(null);
        faceView.setTag(null);
        faceView.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.chat_member_face_default));
      }
      else
      {
        // A missing name is filled from the friend manager only for confirmed friends; anyone else
        // falls back to showing the uin.
        if ((TextUtils.isEmpty(memberName)) && (this.friendsManager != null))
        {
          Friends friend = this.friendsManager.findFriend(memberUin);
          if ((friend != null) && (friend.isFriend())) {
            memberName = this.friendsManager.getDisplayName(memberUin);
          }
        }
        if (TextUtils.isEmpty(memberName)) {
          memberName = memberUin;
        }
        nameView.setText(memberName);
        short faceId;
        if (member.containsKey("faceId")) {
          faceId = ((Short)member.get("faceId")).shortValue();
        } else {
          faceId = 0;
        }
        // Every member's face comes from the app's face getter, discussions (3000) included.
        faceView.setBackgroundDrawable(activity.app.getFaceDrawable(faceId, memberUin, false, true));
        // ChatMemberClickListener reads both tags back: the uin picks the action, and the nick
        // becomes the profile nickname for non-friends.
        faceView.setTag(memberUin);
        faceView.setTag(R.id.member_nick_tag, memberName);
      }
    }
    faceView.setOnClickListener(new ChatMemberClickListener(this));
    return convertView;
  }
}
