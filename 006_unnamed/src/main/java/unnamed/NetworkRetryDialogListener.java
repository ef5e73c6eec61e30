/*
 * Dialog button handler that retries a page load when the network is available and otherwise shows
 * the network error view.
 */
package unnamed;

import com.tencent.mobileqq.R;
import android.content.DialogInterface;
import android.view.View;

import com.tencent.mobileqq.activity.ChatHistory;
import com.tencent.mobileqq.utils.NetworkUtil;
import com.tencent.qphone.base.util.BaseApplication;

/**
 * 无网络时重试
 */
public class NetworkRetryDialogListener implements DialogInterface.OnClickListener {
    final ChatHistory history;

    public NetworkRetryDialogListener(ChatHistory chatHistory) {
        history = chatHistory;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        if (NetworkUtil.isNetSupport(BaseApplication.getContext())) {
            // The load button stays disabled while the retry runs; the offline branch re-enables
            // it.
            history.loadButton.setEnabled(false);
            history.loadPage();
        } else {
            history.loadButton.setEnabled(true);
            // Unlike networkErrorDialog, loadingDialog has no null check, so it must exist
            // whenever this listener fires.
            history.loadingDialog.dismiss();
            if (history.networkErrorDialog != null) {
                history.networkErrorDialog.dismiss();
            }
            history.errorView.setVisibility(View.VISIBLE);
            history.errorText.setText(history.getString(R.string.chat_history_network_error));
        }
    }
}
