/*
 * Watches the page number box. Each text change parses the entry, clamps it to the page range,
 * syncs the next and previous buttons and loads the page at the matching offset. Only
 * onTextChanged does any work.
 */
package unnamed;

import com.tencent.mobileqq.R;
import android.text.Editable;
import android.text.TextWatcher;

import com.tencent.mobileqq.activity.ChatHistory;

public class PageInputWatcher implements TextWatcher {
    final ChatHistory history;

    public PageInputWatcher(ChatHistory chatHistory) {
        history = chatHistory;
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Starting from totalPages makes unparsable input, such as letters or a number past int
        // range, fall back to the last page.
        int pageCount = history.totalPages;
        // Null or empty text leaves currentPage and the buttons unchanged, yet the load below
        // still runs for the current page.
        if ((s != null) && (s.length() != 0)) {
            try {
                pageCount = Integer.valueOf(s.toString());
            } catch (Exception ex) {
                pageCount = history.totalPages;
            }
            // Values at or above totalPages are capped to it; with 5 pages, 99 becomes 5. Lower
            // values are used as typed, but never below 1.
            if (pageCount < history.totalPages) {
                history.currentPage = Math.max(1, pageCount);
            } else {
                history.currentPage = history.totalPages;
            }
            // With 5 pages, page 5 disables next and page 1 disables previous; page 3 enables
            // both.
            if (history.currentPage >= history.totalPages) {
                history.nextButton.setEnabled(false);
                history.nextButton.setImageResource(R.drawable.chat_history_next_page_disabled);
            } else {
                history.nextButton.setEnabled(true);
                history.nextButton.setImageResource(R.drawable.chat_history_next_page);
            }
            if (history.currentPage <= 1) {
                history.previousButton.setEnabled(false);
                history.previousButton.setImageResource(R.drawable.chat_history_prev_page_disabled);
            } else {
                history.previousButton.setEnabled(true);
                history.previousButton.setImageResource(R.drawable.chat_history_prev_page);
            }
        }
        // Eight records per page: page 4 loads from offset 24.
        history.offset = (8 * (history.currentPage - 1));
        history.historyLoader.loadPage(history.uin, history.chatType, history.offset);
    }
}
