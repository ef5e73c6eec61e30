package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mobileqq.activity.ChatOptionActivity;
import com.tencent.mobileqq.app.FriendsManagerImp;
import com.tencent.mobileqq.data.Friends;

import java.util.HashMap;

/**
 * Supplies the member cells of ChatOptionActivity; for uinType 0 and 3000 the last cell is an
 * add-member button.
 */
public class ChatMemberAdapter
  extends BaseAdapter
{
  final ChatOptionActivity activity;
  private FriendsManagerImp friendsManager = null;
  
  public ChatMemberAdapter(ChatOptionActivity paramChatOptionActivity)
  {
    this.activity = paramChatOptionActivity;
    this.friendsManager = ((FriendsManagerImp)ChatOptionActivity._access$100(paramChatOptionActivity).getManager("FRIEND_MANAGER"));
  }
  
  @Override
  public int getCount()
  {
    // uinType 0 always shows 2 cells. For 3000 the count is the members plus the add cell, capped
    // at rowCount*3, so rowCount 2 with 7 members gives 6.
    switch (this.activity.uinType)
    {
    default: 
      return this.activity.memberList.size();
    case 0: 
      return 2;
    case 3000: 
      if (1 + this.activity.memberList.size() <= this.activity.rowCount * 3) {
        return this.activity.memberList.size() + 1;
      }
      return this.activity.rowCount * 3;
    }
  }
  
  @Override
  public Object getItem(int paramInt)
  {
    // Positions past memberList, such as the add cell, have no item and return null.
    if (paramInt >= this.activity.memberList.size()) {
      return null;
    }
    return this.activity.memberList.get(paramInt);
  }
  
  @Override
  public long getItemId(int paramInt)
  {
    return paramInt;
  }
  
  @Override
  public View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    // Recycled views are reused, so each branch below sets its own text and image.
    if (paramView == null) {
      paramView = this.activity.getLayoutInflater().inflate(2130903106, null);
    }
    paramView.setVisibility(0);
    TextView localTextView = (TextView)paramView.findViewById(2131296389);
    ImageView localImageView = (ImageView)paramView.findViewById(2131296350);
    // the last cell is the add-member button for these chat types
    if ((paramInt == getCount() - 1) && ((this.activity.uinType == 0) || (this.activity.uinType == 3000)))
    {
      // The add button is recognised by this string as its tag, which ChatMemberClickListener
      // compares against.
      String str = this.activity.getString(2131494678);
      localTextView.setText("");
      localImageView.setBackgroundDrawable(null);
      localImageView.setImageResource(2130837528);
      localImageView.setTag(str);
    }
    else if (paramInt > getCount() - 1)
    {
      // A position beyond the count shows an empty cell.
      localTextView.setText("");
      localImageView.setBackgroundDrawable(null);
      localImageView.setImageDrawable(null);
    }
    else
    {
      localImageView.setImageResource(2130838051);
      // Each entry is a map with memberUin, memberName and an optional Short faceId.
      HashMap localHashMap = (HashMap)this.activity.memberList.get(paramInt);
      String str1 = (String)localHashMap.get("memberUin");
      String str2 = (String)localHashMap.get("memberName");
      // Without a uin, the stored name and a fixed drawable are shown, and no tag is set here.
      if (TextUtils.isEmpty(str1))
      {
        localTextView.setText(str2 == null ? "" : str2);
        localImageView.setImageDrawable(this.activity.getResources().getDrawable(2130838952));
      }
      else
      {
        // The name falls back from the stored name to the friend's display name (friends only),
        // then to the uin itself.
        if ((TextUtils.isEmpty(str2)) && (this.friendsManager != null))
        {
          Friends localFriends = this.friendsManager.findFriend(str1);
          if ((localFriends != null) && (localFriends.isFriend())) {
            str2 = this.friendsManager.getFriendDisplayName(str1);
          }
        }
        if (TextUtils.isEmpty(str2)) {
          str2 = str1;
        }
        localTextView.setText(str2);
        short s;
        // faceId defaults to 0 when the key is absent.
        if (localHashMap.containsKey("faceId")) {
          s = ((Short)localHashMap.get("faceId")).shortValue();
        } else {
          s = 0;
        }
        // Discussions (3000) get their face from the discussion getter together with chatUin;
        // other chats use the plain face getter.
        localImageView.setBackgroundDrawable(3000 == this.activity.uinType
            ? ChatOptionActivity._access$200(this.activity).getDiscussionFaceDrawable(s, str1, false, true, this.activity.chatUin)
            : ChatOptionActivity._access$300(this.activity).getFaceDrawable(s, str1, false, true));
        // The uin tag picks the click target, and the second tag supplies the profile nickname.
        localImageView.setTag(str1);
        localImageView.setTag(2131296327, str2);
      }
    }
    // A new listener is attached on every bind, including bind calls for blank cells.
    localImageView.setOnClickListener(new ChatMemberClickListener(this));
    return paramView;
  }
}
