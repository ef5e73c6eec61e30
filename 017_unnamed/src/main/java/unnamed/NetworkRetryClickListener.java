/*
 * Handles the retry button of a chat history dialog. With a network it disables the action button
 * and calls startRequest again. Without one it re-enables the button, closes the wait dialog and,
 * when present, the progress dialog, and shows the network tip with a retry message.
 */
package unnamed;

import com.tencent.mobileqq.R;
import android.content.DialogInterface;
import android.view.View;

import com.tencent.mobileqq.activity.ChatHistory;
import com.tencent.mobileqq.utils.NetworkUtil;
import com.tencent.qphone.base.util.BaseApplication;

public class NetworkRetryClickListener implements DialogInterface.OnClickListener {

	final ChatHistory history;

	public NetworkRetryClickListener(ChatHistory paramChatHistory) {
		this.history = paramChatHistory;
	}

	public void onClick(DialogInterface paramDialogInterface, int paramInt) {
		if (NetworkUtil.isNetSupport(BaseApplication.getContext())) {
			this.history.actionButton.setEnabled(false);
			this.history.startRequest();
		} else {
			this.history.actionButton.setEnabled(true);
			this.history.waitDialog.dismiss();
			// Only progressDialog is checked for null; waitDialog is dismissed unconditionally.
			if (this.history.progressDialog != null) {
				this.history.progressDialog.dismiss();
			}
			this.history.networkTipView.setVisibility(View.VISIBLE);
			this.history.networkTipText.setText(this.history.getString(R.string.network_unavailable_retry));
		}
	}
}
