/*
 * Applies a chosen chat bubble when the confirm button is pressed, passing the activity the views
 * and ids captured at construction.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.activity.ChatBubbleSettingActivity;

public class BubbleConfirmClickListener implements View.OnClickListener {

	final ChatBubbleSettingActivity activity;
	final View bubbleView;
	final View checkView;
	final View contentView;
	final int bubbleId;
	final int bubbleType;

	public BubbleConfirmClickListener(ChatBubbleSettingActivity paramChatBubbleSettingActivity, View paramView1, View paramView2, int paramInt1, int paramInt2, View paramView3) {
		this.activity = paramChatBubbleSettingActivity;
		this.bubbleView = paramView1;
		this.checkView = paramView2;
		this.bubbleId = paramInt1;
		this.bubbleType = paramInt2;
		this.contentView = paramView3;
	}

	public void onClick(View paramView) {
		// busy is set before applyBubble so the activity counts as working while the bubble is
		// applied; BubbleOrderListener clears it again when the order result arrives.
		this.activity.busy = true;
		this.activity.applyBubble(this.bubbleView, this.checkView, this.bubbleId, this.bubbleType, this.contentView);
		this.activity.confirmDialog.dismiss();
	}
}
