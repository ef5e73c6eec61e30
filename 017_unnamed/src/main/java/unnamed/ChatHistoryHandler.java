/*
 * Turns message codes into UI changes on ChatHistory. Codes 0, 1, 3 and 7 end a request: they
 * re-enable the action button, close any progress dialog, then reload or show an error tip. Code 2
 * refreshes the history, 4 opens a progress dialog, 5 shows a tip, and 6 hides the network tip
 * once a network exists. Other codes are ignored.
 */
package unnamed;

import android.app.Dialog;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.tencent.mobileqq.activity.ChatHistory;
import com.tencent.mobileqq.utils.NetworkUtil;
import com.tencent.qphone.base.util.BaseApplication;

public class ChatHistoryHandler extends Handler {

	final ChatHistory history;

	public ChatHistoryHandler(ChatHistory paramChatHistory) {
		this.history = paramChatHistory;
	}

	public void handleMessage(Message paramMessage) {
		switch (paramMessage.what) {
		case 0:
			this.history.actionButton.setEnabled(true);
			// progressDialog may be null if no code 4 message has built one, so every closing case
			// checks it first.
			if (this.history.progressDialog != null) {
				this.history.progressDialog.dismiss();
			}
			this.history.onLoadDone();
			break;
		case 1:
			this.history.actionButton.setEnabled(true);
			if (this.history.progressDialog != null) {
				this.history.progressDialog.dismiss();
			}
			this.history.showTip(2130838225, this.history.getString(2131493863));
			break;
		case 2:
			this.history.refreshHistory();
			break;
		case 3:
			this.history.actionButton.setEnabled(true);
			if (this.history.progressDialog != null) {
				this.history.progressDialog.dismiss();
			}
			this.history.showTip(2130838225, this.history.getString(2131493864));
			break;
		case 4:
			// Each code 4 builds a new dialog; obj must be non-null because its text becomes the
			// dialog's label.
			this.history.progressDialog = new Dialog(this.history, 2131558671);
			this.history.progressDialog.setContentView(2130903594);
			((TextView) this.history.progressDialog.findViewById(2131296385)).setText(paramMessage.obj.toString());
			this.history.progressDialog.setOnCancelListener(new ChatHistoryCancelListener(this));
			this.history.progressDialog.show();
			break;
		case 5:
			this.history.showTip(2130838225, this.history.getString(2131494301));
			break;
		case 6:
			this.history.actionButton.setEnabled(true);
			// Code 6 re-enables the button in every case, but hides the network tip only when a
			// network is available again.
			if (NetworkUtil.isNetSupport(BaseApplication.getContext())) {
				this.history.networkTipView.setVisibility(View.GONE);
			}
			break;
		case 7:
			this.history.actionButton.setEnabled(true);
			if (this.history.progressDialog != null) {
				this.history.progressDialog.dismiss();
			}
			this.history.showTip(2130838225, this.history.getString(2131493865));
			break;
		default:
			break;
		}
	}
}
