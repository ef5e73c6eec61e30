/*
 * Watches the post text field so that deleting into a fast symbol or an at-mention removes the
 * whole token in one step. On a single-character deletion, beforeTextChanged records where each
 * kind of token starts and ends, in fields shared with the activity. onTextChanged then deletes
 * the recorded range if the activity recognises the token, and clears both records. While editing,
 * the listener removes itself so its own deletions do not re-enter it, then adds itself back.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.syteria.activities.base.PhotoActivity;
import com.syteria.component.util.QZLog;

public class ContentTextWatcher implements TextWatcher
{

    final PhotoActivity activity;

    public void afterTextChanged(Editable editable)
    {
    }

    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k)
    {
        try
        {
            // j == 1 and k == 0 means one character at index i is being removed and nothing is
            // inserted, as with backspace.
            if(j == 1 && k == 0)
            {
                activity.fastSymbolStart = activity.findFastSymbolStart(charsequence, i);
                if(activity.fastSymbolStart == -1)
                {
                    activity.clearFastSymbol();
                } else
                {
                    activity.fastSymbolEnd = i;
                    // The end is inclusive here: with start 3 and end 7 the token is substring(3,
                    // 8), five characters.
                    activity.fastSymbol = charsequence.toString().substring(activity.fastSymbolStart, activity.fastSymbolEnd + 1);
                    QZLog.d("Edit", (new StringBuilder()).append("st=").append(activity.fastSymbolStart).append(",ed=").append(activity.fastSymbolEnd).append(",tmp=").append(activity.fastSymbol).toString());
                }
                activity.atSymbolStart = activity.findAtSymbolStart(charsequence, i);
                if(activity.atSymbolStart == -1)
                {
                    activity.clearAtSymbol();
                } else
                {
                    activity.atSymbolEnd = i;
                    activity.atSymbol = charsequence.toString().substring(activity.atSymbolStart, activity.atSymbolEnd + 1);
                    // An at-mention takes precedence, so a fast symbol found at the same spot is
                    // dropped.
                    activity.clearFastSymbol();
                    QZLog.d("Edit", (new StringBuilder()).append("atStatr=").append(activity.atSymbolStart).append(",atEnd=").append(activity.atSymbolEnd).append(",tmp=").append(activity.atSymbol).toString());
                }
            }
            // The line count is saved before every change, not only before deletions.
            if(activity.contentEdit != null)
                activity.contentEdit.setBeforeChangeLineCount(activity.contentEdit.getLineCount());
        }
        catch(Exception exception)
        {
            // Any failure during the scan leaves both records cleared, so onTextChanged deletes
            // nothing.
            activity.clearFastSymbol();
            activity.clearAtSymbol();
        }
    }

    public void onTextChanged(CharSequence charsequence, int i, int j, int k)
    {
        // Detaching first stops the deletions below from triggering this watcher again.
        activity.contentEdit.removeTextChangedListener(this);
        if(charsequence == null)
        {
            activity.contentEdit.addTextChangedListener(this);
            activity.clearFastSymbol();
            activity.clearAtSymbol();
        } else
        {
            if(activity.isEmoFastSymbol())
                activity.contentEdit.getEditableText().delete(activity.fastSymbolStart, activity.fastSymbolEnd);
            if(activity.matchAtFriend(activity.atSymbol, false))
                activity.contentEdit.getEditableText().delete(activity.atSymbolStart, activity.atSymbolEnd);
            activity.clearFastSymbol();
            activity.clearAtSymbol();
            // The word count is refreshed after every non-null change, including a token removal.
            activity.updateWordCount();
            activity.contentEdit.addTextChangedListener(this);
        }
    }

    public ContentTextWatcher(PhotoActivity photoactivity)
    {
        activity = photoactivity;
    }
}
