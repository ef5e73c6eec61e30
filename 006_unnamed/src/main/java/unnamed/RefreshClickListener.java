/*
 * Forwards a click on its view to refreshHistory on the history screen.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.activity.ChatHistory;

/**
 * 刷新
 */
public class RefreshClickListener implements View.OnClickListener {
    final ChatHistory history;

    public RefreshClickListener(ChatHistory chatHistory) {
        history = chatHistory;
    }

    @Override
    public void onClick(View paramView) {
        history.refreshHistory();
    }
}
