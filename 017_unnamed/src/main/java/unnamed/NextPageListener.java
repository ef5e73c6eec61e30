/*
 * Moves the chat history forward one page when the current page is below pageCount. It updates the
 * buttons and offset, loads the page, and writes the new page number into the page box.
 */
package unnamed;

import com.tencent.mobileqq.R;
import android.view.View;

import com.tencent.mobileqq.activity.ChatHistory;

public class NextPageListener implements View.OnClickListener
{
    final ChatHistory history;

    public NextPageListener(ChatHistory history)
    {
        this.history = history;
    }

    /**
     * 跳转到下一页
     * 
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View view)
    {
        if (history.currentPage < history.pageCount)
        {
            history.prevButton.setEnabled(true);
            history.prevButton.setImageResource(R.drawable.history_prev_page);

            history.currentPage++;
            // Next is disabled once the last page is reached; with pageCount 3, going from page 2
            // to page 3 disables it.
            if (history.currentPage >= history.pageCount)
            {
                history.nextButton.setEnabled(false);
                history.nextButton.setImageResource(R.drawable.qzone_img_icon_praise);
            }
            // Pages hold 8 rows, so page 3 loads from offset 16.
            history.pageOffset = (history.currentPage - 1) * 8;
            history.pageLoader.load(history.query, history.state, history.pageOffset);

            // Setting the text and moving the cursor to its end keeps the page box in step with
            // currentPage.
            history.pageInput.setText(String.valueOf(history.currentPage));
            history.pageInput.setSelection(history.pageInput.getText().length());
        }
    }
}
