/*
 * Watches the edit activity's input and rebuilds the text after each change. In inputs whose
 * maxLength is 100, typed or pasted line breaks are removed. beforeTextChanged records the text
 * around the edit, onTextChanged captures the inserted piece, and afterTextChanged joins them,
 * places the caret and updates the count. The three callbacks share the fields below and must run
 * in that order for each edit.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.tencent.mobileqq.activity.EditActivity;

public class InputLimitWatcher implements TextWatcher
{
  final EditActivity activity;

  /**
   * True when the current edit inserted characters; false for a pure deletion.
   */
  boolean insertOccurred;

  int changeLength;

  /**
   * False while this watcher sets the text itself, so the callbacks skip its own edit.
   */
  boolean watchEnabled;

  String textBefore;

  String textAfter;

  String changedText;

  /**
   * Set when line breaks were removed, so the field has to be rewritten.
   */
  boolean newlineStripped;

  public InputLimitWatcher(EditActivity activity)
  {
    this.activity = activity;
    this.insertOccurred = true;
    this.changeLength = 0;
    this.watchEnabled = true;
    this.newlineStripped = false;
  }

  public void afterTextChanged(Editable paramEditable)
  {
    if (this.watchEnabled)
    {
      String str = this.textBefore;
      if (this.insertOccurred)
        str += this.changedText;
      // Example: "abcd" with "x\n" typed at 2 gives "ab" + "x" + "cd" = "abxcd".
      str = str + this.textAfter;
      if (this.newlineStripped)
      {
        // setText would re-enter this watcher, so watching is paused meanwhile
        this.watchEnabled = false;
        this.activity.inputText.setText(str);
        this.watchEnabled = true;
      }
      // The caret goes after the inserted text. In the example that is "ab" length 2 plus 1, so 3.
      int i = this.changeLength + this.textBefore.length();
      this.activity.inputText.setSelection(i);
      this.activity.updateInputCount();
    }
  }

  public void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
  {
    if (this.watchEnabled)
    {
      this.newlineStripped = false;
      // Both slices come from the old text: before the start, and after the replaced span.
      this.textBefore = paramCharSequence.toString().substring(0, paramInt1);
      this.textAfter = paramCharSequence.toString().substring(paramInt1 + paramInt2);
      if (paramInt3 > 0)
      {
        this.insertOccurred = true;
        return;
      }
      this.insertOccurred = false;
    }
  }

  public void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
  {
    if (!this.watchEnabled)
      return;
    // The inserted piece is read from the new text, from start to start plus the inserted count.
    this.changedText = paramCharSequence.toString().substring(paramInt1, paramInt1 + paramInt3);
    if (!this.insertOccurred)
    {
      // For a deletion the caret stays at the start of the removed span.
      this.changeLength = 0;
      return;
    }
    // inputs limited to 100 characters take no line breaks
    if ((this.activity.maxLength == 100) && (this.changedText.contains("\n")))
    {
      this.newlineStripped = true;
      this.changedText = this.changedText.replace("\n", "");
    }
    this.changeLength = this.changedText.length();
  }
}
