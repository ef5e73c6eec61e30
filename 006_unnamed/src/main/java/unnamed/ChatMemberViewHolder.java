/*
 * Holds a member's avatar view, nickname and uin, bound to the ChatOptionActivity passed at
 * construction.
 */
package unnamed;

import android.widget.ImageView;

import com.tencent.mobileqq.activity.ChatOptionActivity;

public class ChatMemberViewHolder
{
  public ImageView avatar;
  public String nickname;
  public String uin;
  final ChatOptionActivity activity;
  
  private ChatMemberViewHolder(ChatOptionActivity paramChatOptionActivity)
  {
    this.activity = paramChatOptionActivity;
  }
  
  // the marker parameter only gives access to the private constructor
  public ChatMemberViewHolder(ChatOptionActivity paramChatOptionActivity, ChatOptionAccessMarker paramMarker)
  {
    // The marker argument is ignored; only the activity is kept.
    this(paramChatOptionActivity);
  }
}
