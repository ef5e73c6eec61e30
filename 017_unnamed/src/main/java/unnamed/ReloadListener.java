/*
 * Click handler that asks the history to refresh its data, with no checks of its own, so every
 * click calls refresh().
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.activity.ChatHistory;

public class ReloadListener implements View.OnClickListener
{
    final ChatHistory history;

    public ReloadListener(ChatHistory history)
    {
        this.history = history;
    }

    /**
     * 重新加载数据
     * 
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v)
    {
        history.refresh();
    }
}
