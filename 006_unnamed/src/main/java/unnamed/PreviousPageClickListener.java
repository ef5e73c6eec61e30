/*
 * Moves the chat history back one page, mirroring NextPageClickListener. It re-enables next,
 * disables previous on reaching page 1, reloads from the new offset and writes the page number
 * into the box.
 */
package unnamed;

import com.tencent.mobileqq.R;
import android.view.View;

import com.tencent.mobileqq.activity.ChatHistory;

/**
 * 点击上一页
 */
public class PreviousPageClickListener implements View.OnClickListener {
    final ChatHistory history;

    public PreviousPageClickListener(ChatHistory chatHistory) {
        history = chatHistory;
    }

    @Override
    public void onClick(View paramView) {
        // On page 1 the click does nothing.
        if (1 < this.history.currentPage) {
            this.history.nextButton.setEnabled(true);
            this.history.nextButton.setImageResource(R.drawable.chat_history_next_page);
            this.history.currentPage -= 1;
            if (1 >= this.history.currentPage) {
                this.history.previousButton.setEnabled(false);
                this.history.previousButton.setImageResource(R.drawable.chat_history_prev_page_disabled);
            }
            // Stepping from page 2 to 1 gives offset 8 * 0 = 0, the first record.
            this.history.offset = (8 * (this.history.currentPage - 1));
            this.history.historyLoader.loadPage(this.history.uin, this.history.chatType, this.history.offset);
            this.history.pageEditText.setText(String.valueOf(this.history.currentPage));
            // The cursor goes after the number so further typing appends.
            this.history.pageEditText.setSelection(this.history.pageEditText.getText().length());
        }
    }
}
