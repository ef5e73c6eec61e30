/*
 * Strips newlines from text entered in the edit field when the activity's mode is 100, and keeps
 * the cursor after what was entered. beforeTextChanged saves the text on each side of the edited
 * range. onTextChanged takes out the inserted slice and removes any newlines from it.
 * afterTextChanged joins the three pieces, writes them back only if a newline was removed, then
 * moves the cursor and calls updateState. The three callbacks share state through fields, so they
 * depend on the before, on, after order of one edit. The watching flag silences all three while
 * the watcher rewrites the field itself.
 */
package com.tencent.mobileqq.activity;

import android.text.Editable;
import android.text.TextWatcher;


public class InputTextWatcher implements TextWatcher {
    final EditActivity activity;
    String textBefore;
    String textAfter;
    String textInserted;
    boolean insertAllowed;
    int insertedLength;
    boolean watching;
    boolean newlineRemoved;

    public InputTextWatcher(EditActivity activity) {
        this.activity = activity;
        insertAllowed = true;
        insertedLength = 0;
        watching = true;
        newlineRemoved = false;
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
        if (watching) {
            newlineRemoved = false;
            // Splits the old text around the replaced range; e.g. "abXYcd" with start 2 and count
            // 2 gives "ab" before and "cd" after.
            textBefore = text.toString().substring(0, start);
            textAfter = text.toString().substring(start + count);
            // A pure deletion has after 0, so insertAllowed becomes false and afterTextChanged
            // puts nothing between the two halves.
            if (after > 0)
                insertAllowed = true;
            else
                insertAllowed = false;
        }
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int count, int after) {
        if (watching) {
            // Here the fourth argument is the number of new characters, so this slices exactly the
            // inserted text from the updated field; pasting "a\nb" at 2 gives the range 2 to 5.
            textInserted = text.toString().substring(start, start + after);
            if (insertAllowed) {
                // Only mode 100 drops newlines; the flag tells afterTextChanged that the field
                // must be rewritten, because the stripped text differs from what the field now
                // holds.
                if (activity.mode == 100 && textInserted.contains("\n")) {
                    newlineRemoved = true;
                    textInserted = textInserted.replace("\n", "");
                }
                // The length is counted after stripping, so the cursor lands after the cleaned
                // text; "a\nb" becomes "ab" with length 2.
                insertedLength = textInserted.length();
            }
            else
                insertedLength = 0;
        }

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs even when watching is false, so the setText call below also marks the input as
        // changed.
        EditActivity.markInputChanged(activity, true);

        if (watching) {

            // Example: "ab" + "xy" + "cd" gives "abxycd"; for a deletion the middle is empty.
            String newText = textBefore +
                    (insertAllowed ? textInserted : "") +
                    textAfter;

            if (newlineRemoved) {

                // Disable the watcher so we don't start an infinite loop
                watching = false;

                activity.inputField.setText(newText);

                // After we're done changing the text, reactivate
                // the watcher.
                watching = true;
            }

            // Place the cursor right after the inserted text.
            int selectionPosition = textBefore.length() + insertedLength;
            // For a deletion insertedLength is 0, so the cursor goes where the removed text began;
            // deleting "XY" from "abXYcd" puts it at 2.
            activity.inputField.setSelection(selectionPosition);
            activity.updateState();
        }

    }
}
