/*
 * Keeps the album name or description input within its limit by undoing an edit that would push
 * the text past it. beforeTextChanged predicts the length after the edit and, when it is too long,
 * records where the inserted text starts and how long it is. afterTextChanged then rebuilds the
 * text from the parts before and after that insertion, places the cursor and shows a toast naming
 * the limit. For the name input it also asks the activity to update the title's enabled state on
 * every change.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.syteria.R;
import com.syteria.activities.QZoneNewAlbumActivity;

/**
 * Cuts input back to its limit: 30 characters for mode 0 (name), 80 for mode 1 (description).
 */
public class LimitTextWatcher
        implements TextWatcher {
    final QZoneNewAlbumActivity activity;
    /**
     * Length of the text inserted by the edit that crossed the limit.
     */
    private int count;
    private int mode;
    /**
     * Set when an edit would exceed the limit; afterTextChanged trims only when this is set and
     * the text is actually too long.
     */
    private boolean changed;
    /**
     * Offset at which the over-limit insertion began.
     */
    private int start;

    public LimitTextWatcher(QZoneNewAlbumActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
        this.changed = false;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (this.mode == 0) {
            // New length is current length minus replaced plus inserted: pasting 5 characters into
            // 28 gives 28 - 0 + 5 = 33, over 30.
            if (s.length() - count + after > 30) {
                this.changed = true;
                this.start = start;
                this.count = after;
            }
        } else if (s.length() - count + after > 80) {
            this.changed = true;
            this.start = start;
            this.count = after;
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (this.mode == 0) {
            this.activity.updateTitleEnabled();
        }
        int realStart = this.start;

        if ((this.mode == 0) && (this.changed) && (s.length() > 30)) {
            char[] tempChar = new char[30];

            // In that example start is 10 and count 5: chars 0 to 9 are copied, then chars 15 to
            // 32 are written from index 10, leaving 28 chars and dropping the paste.
            s.getChars(0, this.start, tempChar, 0);
            try {
                if (this.start + this.count != s.length()) {
                    s.getChars(this.start + this.count, s.length(), tempChar, this.start);
                }
                // Unfilled slots hold '\0', which trim removes together with any leading or
                // trailing spaces.
                s.replace(0, s.length(), String.valueOf(tempChar).trim());
                // start here is the field, as afterTextChanged has no parameter of that name; the
                // cursor is kept within the shortened text.
                if (s.toString().trim().length() < start) {
                    realStart = s.toString().trim().length();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            this.activity.albumNameInput.setSelection(realStart);
            String tips = String.format(this.activity.getString(R.string.qz_activity_new_album_input_title_over_limit), new Object[]{Integer.valueOf(30)});
            this.activity.showToast(tips);
        }

        if ((this.mode == 1) && (this.changed) && (s.length() > 80)) {
            char[] tempChar = new char[80];

            s.getChars(0, this.start, tempChar, 0);
            try {
                if (this.start + this.count != s.length()) {
                    s.getChars(this.start + this.count, s.length(), tempChar, this.start);
                }
                s.replace(0, s.length(), String.valueOf(tempChar).trim());
                if (s.toString().trim().length() < start) {
                    realStart = s.toString().trim().length();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            this.activity.albumDescInput.setSelection(realStart);
            String tips = String.format(this.activity.getString(R.string.qz_activity_new_album_input_desc_over_limit), new Object[]{Integer.valueOf(80)});
            this.activity.showToast(tips);
        }
    }
}
