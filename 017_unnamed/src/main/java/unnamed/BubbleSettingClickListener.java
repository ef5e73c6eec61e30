/*
 * Click listener that always turns the bubble setting off by calling toggleBubble(false), whatever
 * view was clicked.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.activity.ChatBubbleSettingActivity;

public class BubbleSettingClickListener implements View.OnClickListener {

	final ChatBubbleSettingActivity activity;

	public BubbleSettingClickListener(ChatBubbleSettingActivity paramChatBubbleSettingActivity) {
		this.activity = paramChatBubbleSettingActivity;
	}

	public void onClick(View paramView) {
		this.activity.toggleBubble(false);
	}
}
