/*
 * Turns a tap in the emoji grid into an edit of the content field. The adapter maps the grid
 * position to an emoji index: -2 is ignored and -1 acts as backspace. Any other index is converted
 * to its symbol text and inserted at the cursor.
 */
package unnamed;

import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.AdapterView;

import com.syteria.activities.base.PhotoActivity;
import com.syteria.view.EmoWindowAdapter;
import com.tencent.mobileqq.service.message.EmoWindow;

public class EmoItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{

    final PhotoActivity activity;
    final EmoWindowAdapter adapter;

    public void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        int j = adapter.positionToEmoIndex(i);
        if(j == -2)
            return;
        if(j == -1)
        {
            // Backspace removes the one character before the cursor; on empty text or with the
            // cursor at 0, nothing happens.
            if(activity.contentEdit.getEditableText().length() > 0)
            {
                i = activity.contentEdit.getSelectionStart();
                if(i != 0)
                    activity.contentEdit.getEditableText().delete(i - 1, i);
            }
            return;
        }
        String symbol = EmoWindow.EmoCode2Symbol(EmoWindow.idToEmoCodeQzone(j));
        i = activity.contentEdit.getSelectionStart();
        // At the end of the text the symbol is appended, with one specific symbol shortened first.
        // Any exception while appending is swallowed.
        if(i >= activity.contentEdit.length())
        {
            try
            {
                String text = symbol;
                if(symbol.equalsIgnoreCase("/\u5618..."))
                    text = "/\u5618";
                activity.contentEdit.append(text);
            }
            catch(Exception exception) { }
        } else
        {
            // Inserting mid-text rebuilds the whole text and moves the cursor past the symbol; for
            // example, cursor 4 and a 3-character symbol leave it at 7.
            SpannableStringBuilder builder = new SpannableStringBuilder(activity.contentEdit.getText());
            builder.insert(i, symbol);
            activity.contentEdit.setText(builder);
            activity.contentEdit.setSelection(symbol.length() + i);
        }
    }

    public EmoItemClickListener(PhotoActivity photoactivity, EmoWindowAdapter emowindowadapter)
    {
        activity = photoactivity;
        adapter = emowindowadapter;
    }
}
