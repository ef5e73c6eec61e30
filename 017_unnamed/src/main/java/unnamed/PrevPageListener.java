/*
 * Moves the chat history back one page when the current page is above 1. It re-enables next,
 * disables previous on reaching page 1, loads at 8 rows per page, and writes the page number back
 * into the page box.
 */
package unnamed;

import com.tencent.mobileqq.R;
import android.view.View;

import com.tencent.mobileqq.activity.ChatHistory;

public class PrevPageListener implements View.OnClickListener
{
    final ChatHistory history;

    public PrevPageListener(ChatHistory history)
    {
        this.history = history;
    }

    /**
     * 跳转到上一页
     * 
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View view)
    {
        if (history.currentPage > 1)
        {
            history.nextButton.setEnabled(true);
            history.nextButton.setImageResource(R.drawable.history_next_page);

            history.currentPage--;
            // Stepping back from page 2 lands on page 1 and disables the previous button.
            if (history.currentPage <= 1)
            {
                history.prevButton.setEnabled(false);
                history.prevButton.setImageResource(R.drawable.history_prev_page_disabled);
            }
            // Page 1 gives offset 0 and page 2 gives offset 8.
            history.pageOffset = (history.currentPage - 1) * 8;
            history.pageLoader.load(history.query, history.state, history.pageOffset);

            history.pageInput.setText(String.valueOf(history.currentPage));
            history.pageInput.setSelection(history.pageInput.getText().length());
        }
    }
}
