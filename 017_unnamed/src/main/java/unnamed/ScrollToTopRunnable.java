/*
 * When run, scrolls the given bounce scroll view to its origin, x 0 and y 0; the activity is only
 * stored as a reference.
 */
package unnamed;

import com.tencent.mobileqq.activity.ChatBubbleSettingActivity;
import com.tencent.mobileqq.widget.BounceScrollView;

public class ScrollToTopRunnable implements Runnable {

	final ChatBubbleSettingActivity activity;
	final BounceScrollView scrollView;

	public ScrollToTopRunnable(ChatBubbleSettingActivity paramChatBubbleSettingActivity, BounceScrollView paramBounceScrollView) {
		this.activity = paramChatBubbleSettingActivity;
		this.scrollView = paramBounceScrollView;
	}

	public void run() {
		this.scrollView.scrollTo(0, 0);
	}
}
