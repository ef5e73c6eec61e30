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

/**
 * Supplies the member cells of ChatOptionActivity; for uinType 0 and 3000 the last cell is an
 * add-member button.
 */
public class ChatMemberAdapter
  extends BaseAdapter
{
  final ChatOptionActivity activity;
  private FriendManager friendsManager = null;
  
  public ChatMemberAdapter(ChatOptionActivity paramChatOptionActivity)
  {
    this.activity = paramChatOptionActivity;
    this.friendsManager = ((FriendManager)ChatOptionActivity._access$100(paramChatOptionActivity).getManager("FRIEND_MANAGER"));
  }
  
  @Override
  public int getCount()
  {
    // uinType 0 always shows 2 cells. For 3000 the count is the members plus the add cell, capped
    // at rowCount*3, so rowCount 2 with 7 members gives 6.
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
  public Object getItem(int paramInt)
  {
    // Positions past memberList, such as the add cell, have no item and return null.
    if (paramInt >= this.activity.memberMaps.size()) {
      return null;
    }
    return this.activity.memberMaps.get(paramInt);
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
      paramView = this.activity.getLayoutInflater().inflate(R.layout.chat_member_grid_item, null);
    }
    paramView.setVisibility(View.VISIBLE);
    TextView localTextView = (TextView)paramView.findViewById(R.id.member_name);
    ImageView localImageView = (ImageView)paramView.findViewById(R.id.member_face);
    // the last cell is the add-member button for these chat types
    if ((paramInt == getCount() - 1) && ((this.activity.uinType == 0) || (this.activity.uinType == 3000)))
    {
      // The add button is recognised by this string as its tag, which ChatMemberClickListener
      // compares against.
      String str = this.activity.getString(R.string.chat_member_add);
      localTextView.setText("");
      localImageView.setBackgroundDrawable(null);
      localImageView.setImageResource(R.drawable.chat_member_add);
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
      localImageView.setImageResource(R.drawable.chat_member_face_frame);
      // Each entry is a map with memberUin, memberName and an optional Short faceId.
      HashMap localHashMap = (HashMap)this.activity.memberMaps.get(paramInt);
      String str1 = (String)localHashMap.get("memberUin");
      String str2 = (String)localHashMap.get("memberName");
      // Without a uin, the stored name and a fixed drawable are shown, and any earlier tag is cleared.
      if (TextUtils.isEmpty(str1))
      {
        localTextView.setText(str2 == null ? "" : str2);
        localImageView.setBackgroundDrawable(null);
        localImageView.setTag(null);
        localImageView.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.chat_member_face_default));
      }
      else
      {
        // The name falls back from the stored name to the friend's display name (friends only),
        // then to the uin itself.
        if ((TextUtils.isEmpty(str2)) && (this.friendsManager != null))
        {
          Friends localFriends = this.friendsManager.findFriend(str1);
          if ((localFriends != null) && (localFriends.isFriend())) {
            str2 = this.friendsManager.getDisplayName(str1);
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
        // Every member's face comes from the app's face getter, discussions (3000) included.
        localImageView.setBackgroundDrawable(activity.app.getFaceDrawable(s, str1, false, true));
        // The uin tag picks the click target, and the second tag supplies the profile nickname.
        localImageView.setTag(str1);
        localImageView.setTag(R.id.member_nick_tag, str2);
      }
    }
    // A new listener is attached on every bind, including bind calls for blank cells.
    localImageView.setOnClickListener(new ChatMemberClickListener(this));
    return paramView;
  }
}
