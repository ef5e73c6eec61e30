/*
 * Reacts to bubble events only while the activity is visible. refreshIfVisible posts an
 * ObserverRefreshRunnable to the UI thread when needsRefresh returns true. onBubbleChanged redraws
 * the list when the changed id differs from the adapter's selected bubble.
 */
package unnamed;

import com.tencent.mobileqq.activity.ChatBubbleSettingActivity;
import com.tencent.mobileqq.app.SVIPObserver;
import com.tencent.mobileqq.chat.BubbleInfo;

public class ChatBubbleSettingObserver extends SVIPObserver {

	final ChatBubbleSettingActivity activity;

	public ChatBubbleSettingObserver(ChatBubbleSettingActivity paramChatBubbleSettingActivity) {
		this.activity = paramChatBubbleSettingActivity;
	}

	public void refreshIfVisible() {
		if ((this.activity.visible) && (this.activity.needsRefresh())) {
			this.activity.runOnUiThread(new ObserverRefreshRunnable(this));
		}
	}
	

	public void onBubbleChanged(int paramInt) {
		BubbleInfo localBubbleInfo;
		// A null selected item, as with an empty list, skips the redraw.
		if ((this.activity.visible) && (((localBubbleInfo = this.activity.bubbleAdapter.getSelectedItem()) != null) && (localBubbleInfo.getId() != paramInt))) {
			this.activity.bubbleAdapter.notifyDataSetChanged();
		}
	}
}
