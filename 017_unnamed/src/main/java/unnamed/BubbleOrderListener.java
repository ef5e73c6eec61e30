/*
 * Receives the result of a bubble order and clears the activity's busy flag. It then hands the
 * first result code to OrderResultRunnable on the UI thread, which updates the loading, result and
 * content views captured here.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.activity.ChatBubbleSettingActivity;
import com.tencent.mobileqq.app.SVIPHandler;

public class BubbleOrderListener implements SVIPHandler.OrderListener {
	final ChatBubbleSettingActivity activity;
	final int bubbleId;
	final View contentView;
	final View loadingView;
	final View resultView;

	public BubbleOrderListener(ChatBubbleSettingActivity paramChatBubbleSettingActivity, View paramView1, View paramView2, int paramInt, View paramView3) {
		this.activity = paramChatBubbleSettingActivity;
		this.loadingView = paramView1;
		this.resultView = paramView2;
		this.bubbleId = paramInt;
		this.contentView = paramView3;
	}

	public void onOrderResult(int paramInt1, int paramInt2) {
		this.activity.busy = false;
		this.activity.runOnUiThread(new OrderResultRunnable(this, paramInt1));
	}
}
