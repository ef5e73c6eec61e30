/*
 * Moves the chat history forward one page. It syncs the paging buttons, derives the record offset,
 * asks historyLoader for the page and shows the new number in the page box.
 */
package unnamed;

import com.tencent.mobileqq.R;
import android.view.View;

import com.tencent.mobileqq.activity.ChatHistory;

/**
 * 点击下一页
 */
public class NextPageClickListener implements View.OnClickListener {
    final ChatHistory history;

    public NextPageClickListener(ChatHistory chatHistory) {
        history = chatHistory;
    }

    @Override
    public void onClick(View paramView) {
        // On the last page the click does nothing.
        if (this.history.currentPage < this.history.totalPages) {
            this.history.previousButton.setEnabled(true);
            this.history.previousButton.setImageResource(R.drawable.chat_history_prev_page);
            this.history.currentPage += 1;
            if (this.history.currentPage >= this.history.totalPages) {
                this.history.nextButton.setEnabled(false);
                this.history.nextButton.setImageResource(R.drawable.chat_history_next_page_disabled);
            }
            // Pages hold eight records, so moving to page 3 gives offset 8 * 2 = 16.
            this.history.offset = (8 * (this.history.currentPage - 1));
            this.history.historyLoader.loadPage(this.history.uin, this.history.chatType, this.history.offset);
            // If PageInputWatcher is attached to this box, this setText triggers its
            // onTextChanged, which loads the same offset again.
            this.history.pageEditText.setText(String.valueOf(this.history.currentPage));
            this.history.pageEditText.setSelection(this.history.pageEditText.getText().length());
        }
    }
}
