/*
 * Per-cell holder that BubbleListAdapter.getView stores as a cell's tag, so a recycled cell's
 * frame, thumbnail and selected mark are reached without findViewById.
 */
package unnamed;

import android.widget.ImageView;

import com.tencent.mobileqq.activity.ChatBubbleSettingActivity;

public class BubbleViewHolder
{
  final ChatBubbleSettingActivity activity;
  ImageView frame;
  ImageView selectedMark;
  ImageView thumb;
  
  BubbleViewHolder(ChatBubbleSettingActivity paramChatBubbleSettingActivity)
  {
    activity = paramChatBubbleSettingActivity;
  }
}
