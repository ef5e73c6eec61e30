/*
 * Handles a retry tap: with the network available it hides the error view and, in state 0, reloads
 * the pages. Without a network it re-enables the retry button, dismisses any loading dialog and
 * shows the network error text.
 */
package unnamed;

import com.tencent.mobileqq.R;
import android.view.View;

import com.tencent.mobileqq.activity.ChatHistory;
import com.tencent.mobileqq.utils.NetworkUtil;
import com.tencent.qphone.base.util.BaseApplication;

public class NetworkCheckListener implements View.OnClickListener
{
    final ChatHistory history;

    public NetworkCheckListener(ChatHistory history)
    {
        this.history = history;
    }

    /**
     * 检查网络，可用时重新加载，否则显示网络错误提示
     * 
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v)
    {
        if (NetworkUtil.isNetSupport(BaseApplication.getContext()))
        {
            history.errorView.setVisibility(View.GONE);
            // Only state 0 triggers reloadPages; in any other state the error view is just hidden
            // and nothing is reloaded.
            if (history.state == 0)
            {
                history.reloadPages();
            }
        }
        else
        {
            history.retryButton.setEnabled(true);
            if (history.loadingDialog != null)
            {
                history.loadingDialog.dismiss();
            }

            history.errorView.setVisibility(View.VISIBLE);
            history.errorText.setText(history.getString(R.string.network_unavailable_retry));
        }
    }
}
