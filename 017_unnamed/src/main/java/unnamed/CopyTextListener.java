/*
 * Builds the chat history text for the current query and state when clicked, then copies it if
 * anything was appended or shows a "nothing selected" toast.
 */
package unnamed;

import com.tencent.mobileqq.R;
import android.view.View;

import com.tencent.mobileqq.activity.ChatHistory;

public class CopyTextListener implements View.OnClickListener
{
    final ChatHistory history;

    public CopyTextListener(ChatHistory history)
    {
        this.history = history;
    }

    /**
     * 拷贝内容为文本
     * 
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v)
    {
        StringBuilder text = new StringBuilder();
        // appendText fills the builder and returns a count; that count, not the buffer's length,
        // decides whether the text is copied or the toast is shown.
        int textCount = history.appendText(history.query, history.state, text);

        String selectedText = (text == null || text.length() <= 0) ? null : text.toString();

        if (textCount > 0)
        {
            history.copyText(selectedText);
        }
        else
        {
            history.showToast(history.getString(R.string.copy_nothing_selected));
        }
    }
}
