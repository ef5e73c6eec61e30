/*
 * Each edit passes through the three callbacks in order. They share state through the fields
 * below.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.tencent.mobileqq.activity.EditActivity;

/**
 * <p>
 * This class is used in EditActivity to strip newlines from inserted text
 * when the edit type is 100, and to keep the cursor after the inserted text
 * </p>
 */
public class LengthLimitTextWatcher implements TextWatcher {

    /**
     * beforeText and afterText are the unchanged text on each side of the edited range.
     * changedText is the inserted text after any newline stripping.
     */
    String beforeText;
    String afterText;
    boolean isInsertion;
    String changedText;
    int changedLength;
    /**
     * While false, all callbacks are ignored, so the watcher's own setText call does not feed back
     * into itself.
     */
    boolean watching;
    boolean newlineStripped;

    final EditActivity activity;

    public LengthLimitTextWatcher(EditActivity activity) {
        this.activity = activity;
        isInsertion = true;
        changedLength = 0;
        watching = true; // watching the change in text
        newlineStripped = false;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (watching) {
            newlineStripped = false;
            // For example, typing into "ab" at start 1 gives beforeText "a" and afterText "b". Any
            // replacement that adds characters counts as an insertion.
            beforeText = s.toString().substring(0, start);
            afterText = s.toString().substring(start + count);
            if (after > 0)
                isInsertion = true;
            else
                isInsertion = false;
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (watching)  {
            // The text just inserted sits at start .. start + count in the new text.
            changedText = s.toString().substring(start, start + count);
            if (isInsertion) {
                // With edit type 100, newlines are removed from the inserted text. changedLength
                // becomes the length after stripping and later places the cursor.
                if ((activity.editType == 100) && (changedText.contains("\n"))) {
                    newlineStripped = true;
                    changedText = changedText.replace("\n", "");
                }
                changedLength = changedText.length();
            } else {
                changedLength = 0;
            }
        }

    }

    @Override
    public void afterTextChanged(Editable s) {
        if (watching) {
            StringBuilder builder = new StringBuilder();
            String newText = builder.append(beforeText)
                    .append(isInsertion ? changedText : "")
                    .append(afterText).toString();
            // The text is only rewritten when newlines were removed. Pasting "x\ny" at position 1
            // of "ab" gives "axyb".
            if (newlineStripped) {
                watching = false;
                activity.editText.setText(newText);
                watching = true;
            }

            // The cursor goes just after the inserted text, at position 3 in the example above.
            // After a deletion it stays where the deleted range began.
            int newCursorPos = beforeText.length() + changedLength;
            activity.editText.setSelection(newCursorPos);
            // onTextEdited runs after every watched change, whether or not the text was rewritten.
            activity.onTextEdited();
        }
    }
}
