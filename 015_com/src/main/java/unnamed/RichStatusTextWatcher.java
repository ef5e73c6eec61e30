/*
 * Keeps image spans in a rich status edit field consistent while its text changes.
 * beforeTextChanged records where an insertion starts, or widens a deletion that begins inside an
 * image span back to the span's start. onTextChanged captures the inserted text, removing newlines
 * or blanking it when the edit listener refuses the span. afterTextChanged then applies any
 * pending replacement once. The callbacks share start, count, replacement and two flags, so they
 * rely on TextWatcher calling before, on and after in that order.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.cyrevel.widget.RichStatusEditText;
import com.tencent.mobileqq.widget.ClickableImageSpan;

public class RichStatusTextWatcher implements TextWatcher {
    final RichStatusEditText editText;
    /**
     * Text written over the recorded range in afterTextChanged; it is empty when the range is only
     * to be removed.
     */
    private String replacement;
    private int start;
    /**
     * Length of the range to replace: the inserted length for an insertion, or the distance from
     * the span start to the deletion point.
     */
    private int count;
    /**
     * Set by the first two callbacks and cleared in afterTextChanged before rewriting, so each
     * change is rewritten at most once.
     */
    private boolean pendingReplace;
    /**
     * Tells onTextChanged whether the change seen in beforeTextChanged adds characters.
     */
    private boolean inserting;

    public RichStatusTextWatcher(RichStatusEditText text) {
        this.editText = text;
    }

    @Override
    public void onTextChanged(CharSequence sequence, int src, int count, int length) {
        if (this.editText.textWatcherEnabled && this.inserting) {
            // Looks up the image span at the end of the inserted text, position src + length.
            ClickableImageSpan span = RichStatusEditText.findSpanAt(this.editText, length + src, true, false);
            // The insertion is kept when there is no span there, no edit listener, or a listener
            // that allows editing that span; otherwise the inserted text is replaced with nothing.
            if (span == null || RichStatusEditText.getEditListener(this.editText) == null || RichStatusEditText.getEditListener(this.editText).canEdit(span)) {
                this.replacement = sequence.subSequence(src, src + length).toString();
                // Example: typing "a\nb" at offset 5 gives start 5 and count 3 from
                // beforeTextChanged and replacement "ab" here. afterTextChanged then replaces 5..8
                // with "ab" and puts the cursor at 7.
                if (this.replacement.contains("\n")) {
                    this.pendingReplace = true;
                    this.replacement = this.replacement.replace("\n", "");
                }
            } else {
                this.replacement = "";
                this.pendingReplace = true;
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
        if (this.editText.textWatcherEnabled) {
            // A change that adds characters (after > 0) is treated as an insertion, while after ==
            // 0 is a pure deletion of count characters.
            if (after > 0) {
                this.inserting = true;
                this.start = start;
                this.count = after;
                RichStatusEditText.clearPendingSpan(this.editText);
                this.editText.setCursorVisible(true);
            } else {
                this.inserting = false;
                ClickableImageSpan span = RichStatusEditText.findSpanAt(this.editText, start, false, false);
                if (span != null) {
                    int spanStart = RichStatusEditText.spannableOf(this.editText).getSpanStart(span);
                    // deleting inside an image span removes the whole span
                    if (spanStart != start) {
                        this.pendingReplace = true;
                        this.start = spanStart;
                        // Example: with a span covering 3..8 and a deletion at 6, this gives start
                        // 3 and count 3, so afterTextChanged removes characters 3 to 5 and leaves
                        // the cursor at 3.
                        this.count = start - spanStart;
                        this.replacement = "";
                    }
                }
                // Spans in the deleted range are dropped using the original start and count, not
                // the widened range.
                RichStatusEditText.removeSpansInRange(this.editText, start, count);
            }
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (this.editText.textWatcherEnabled && this.pendingReplace) {
            // disabled while rewriting so the replacement does not trigger this watcher again
            this.editText.textWatcherEnabled = false;
            this.pendingReplace = false;
            this.editText.getText().replace(this.start, this.start + this.count, this.replacement);
            // The cursor lands right after the replacement text, which is at start itself when the
            // replacement is empty.
            this.editText.setSelection(this.start + this.replacement.length());
            this.editText.textWatcherEnabled = true;
        }
    }
}
