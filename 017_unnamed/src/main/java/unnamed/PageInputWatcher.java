/*
 * Reloads the chat history whenever the page box text changes. Non-empty text is parsed as a page
 * number and clamped to the range 1 to pageCount, and the next and previous buttons are switched
 * to match. The offset is then recomputed at 8 rows per page and the loader is called. This
 * happens even for null or empty text, in which case the previous currentPage is loaded again.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.tencent.mobileqq.activity.ChatHistory;

public class PageInputWatcher implements TextWatcher
{
    final ChatHistory history;

    public PageInputWatcher(ChatHistory history)
    {
        this.history = history;
    }

    /**
     * 当页码发生改变时重新加载其他页的内容
     * 
     * @see android.text.TextWatcher#onTextChanged(java.lang.CharSequence,
     *      int, int, int)
     */
    @Override
    public void onTextChanged(CharSequence charsequence, int i, int j, int k)
    {
        if (charsequence != null)
        {
            if (charsequence.length() != 0)
            {
                int intKey;
                try
                {
                    // Text that is not an integer, including a number too large for int, lands in
                    // the catch and is treated as the last page.
                    intKey = Integer.valueOf(charsequence.toString());
                }
                catch (Exception e)
                {
                    intKey = history.pageCount;
                }
                // With pageCount 5, typing "9" gives page 5; a page below 1 gives page 1.
                history.currentPage = intKey >= history.pageCount ? history.pageCount : Math.max(1, intKey);

                // Next is enabled only below the last page and previous only above page 1, so with
                // a single page both buttons end up disabled.
                if (history.currentPage >= history.pageCount)
                {
                    history.nextButton.setEnabled(false);
                    history.nextButton.setImageResource(2130840035);
                }
                else
                {
                    history.nextButton.setEnabled(true);
                    history.nextButton.setImageResource(2130837870);
                }

                if (history.currentPage <= 1)
                {
                    history.prevButton.setEnabled(false);
                    history.prevButton.setImageResource(2130839362);
                }
                else
                {
                    history.prevButton.setEnabled(true);
                    history.prevButton.setImageResource(2130837869);
                }
            }
        }

        history.pageOffset = (history.currentPage - 1) * 8;
        history.pageLoader.load(history.query, history.state, history.pageOffset);
    }

    /**
     * @see android.text.TextWatcher#beforeTextChanged(java.lang.CharSequence,
     *      int, int, int)
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
    }

    /**
     * @see android.text.TextWatcher#afterTextChanged(android.text.Editable)
     */
    @Override
    public void afterTextChanged(Editable s)
    {
    }
}
