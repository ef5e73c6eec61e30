/*
 * Handles a click on a voice message by passing the clicked view's tag, its parent view and the
 * stored file path to a PttPlayRunnable. The runnable is run directly on the click thread, not
 * posted.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.activity.ChatHistory;

public class PttClickListener implements View.OnClickListener {
    final ChatHistory.ChatHistoryAdapter adapter;
    /**
     * A value of 0 makes the runnable check playability before playing.
     */
    final int position;
    final String filePath;

    public PttClickListener(ChatHistory.ChatHistoryAdapter chatHistoryAdapter, int paramInt, String output) {
        adapter = chatHistoryAdapter;
        position = paramInt;
        filePath = output;
    }

    @Override
    public void onClick(View paramView) {
        View view = (View) paramView.getParent();
        Object tag = paramView.getTag();
        new PttPlayRunnable(this, tag, view).run();
    }
}
