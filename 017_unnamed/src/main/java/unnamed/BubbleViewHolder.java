/*
 * Holds the three image views of one bubble cell, so BubbleListAdapter can reuse them from the
 * view tag instead of looking them up again.
 */
package unnamed;

import android.widget.ImageView;

import com.tencent.mobileqq.activity.ChatBubbleSettingActivity;

public class BubbleViewHolder {
 
	final ChatBubbleSettingActivity activity;
	ImageView iconView;
    ImageView frameView;
    ImageView selectedMark;

	BubbleViewHolder(ChatBubbleSettingActivity paramChatBubbleSettingActivity) {
		this.activity = paramChatBubbleSettingActivity;
		
	}
}
