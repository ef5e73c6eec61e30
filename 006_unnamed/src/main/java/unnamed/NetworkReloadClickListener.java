/*
 * Reload button handler that re-checks connectivity. With a network it hides the error view and
 * reloads history from the database; without one it restores the offline error state.
 */
package unnamed;

import com.tencent.mobileqq.R;
import android.view.View;

import com.tencent.mobileqq.activity.ChatHistory;
import com.tencent.mobileqq.utils.NetworkUtil;
import com.tencent.qphone.base.util.BaseApplication;

/**
 * 网络错误时重新加载数据
 */
public class NetworkReloadClickListener implements View.OnClickListener {
    final ChatHistory history;

    public NetworkReloadClickListener(ChatHistory chatHistory) {
        history = chatHistory;
    }

    @Override
    public void onClick(View paramView) {
        if (NetworkUtil.isNetSupport(BaseApplication.getContext())) {
            history.errorView.setVisibility(View.GONE);
            // Only chat type 0 reloads; other types just hide the error view.
            if (history.chatType == 0) {
                history.loadHistoryFromDb();
            }
        } else {
            history.loadButton.setEnabled(true);
            // The error dialog may not exist yet, hence the null check.
            if (history.networkErrorDialog != null) {
                history.networkErrorDialog.dismiss();
            }
            history.errorView.setVisibility(View.VISIBLE);
            history.errorText.setText(history.getString(R.string.chat_history_network_error));
        }
    }
}
