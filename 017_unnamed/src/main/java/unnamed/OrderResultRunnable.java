/*
 * Applies a bubble order result on the UI thread. Every code hides the loading view. Code 0
 * refreshes the list and shows the check mark, 98 and 99 open a result dialog, and any other code
 * shows a toast below the title bar.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.activity.ChatBubbleSettingActivity;
import com.tencent.mobileqq.widget.QQToast;

class OrderResultRunnable implements Runnable {

	final BubbleOrderListener listener;
	final int resultCode;

	OrderResultRunnable(BubbleOrderListener paramBubbleOrderListener, int paramInt) {
		this.listener = paramBubbleOrderListener;
		this.resultCode = paramInt;
	}

	public void run() {
		switch (this.resultCode) {
		default:
			this.listener.loadingView.setVisibility(View.GONE);
			QQToast localQQToast = QQToast.makeText(this.listener.activity, 2131495411, 0);
			localQQToast.show(this.listener.activity.getTitleBarHeight());
			break;
		case 99:
			this.listener.loadingView.setVisibility(View.GONE);
			String str2 = this.listener.activity.getString(2131495412);
			this.listener.activity.showResultDialog(str2, false);
			break;

		case 98:
			this.listener.loadingView.setVisibility(View.GONE);
			String str1;
			// For 98, the text depends on the activity's mode, with mode 1 getting its own string,
			// and the dialog gets true where 99 passes false.
			if (this.listener.activity.mode == 1)
				str1 = this.listener.activity.getString(2131495414);
			else
				str1 = this.listener.activity.getString(2131495413);
			this.listener.activity.showResultDialog(str1, true);
			break;
		case 0:
			this.listener.loadingView.setVisibility(View.GONE);
			this.listener.activity.refreshBubbleList();
			// The check mark is found inside the result view captured by the order listener.
			this.listener.resultView.findViewById(2131296559).setVisibility(View.VISIBLE);
			this.listener.activity.bubbleAdapter.selectedPosition = this.listener.bubbleId;
		}
		// Runs after every branch, so the content view is redrawn whatever the result code.
		this.listener.contentView.postInvalidate();
	}
}
