/*
 * Rebuilds the EditActivity input after each edit so that inserted line breaks are removed when
 * maxLength is 100. beforeTextChanged saves the text before and after the replaced range, and
 * onTextChanged captures and cleans the inserted text. afterTextChanged then joins the parts,
 * rewrites the field only if something was stripped, puts the cursor after the insertion and
 * refreshes the count. The three callbacks must run in that order for each edit, and watchEnabled
 * turns all of them off during the watcher's own setText.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.tencent.mobileqq.activity.EditActivity;

public class InputLimitWatcher implements TextWatcher
{
  final EditActivity activity;

  /**
   * True when the pending edit inserts text; a deletion sets it false, so afterTextChanged adds
   * nothing between the saved parts.
   */
  boolean insertOccurred;

  int changeLength;

  boolean watchEnabled;

  String textBefore;

  String textAfter;

  String changedText;

  boolean newlineStripped;

  public InputLimitWatcher(EditActivity activity)
  {
    this.activity = activity;
    this.insertOccurred = true;
    this.changeLength = 0;
    this.watchEnabled = true;
    this.newlineStripped = false;
  }

  public void afterTextChanged(Editable s)
  {
    if (this.watchEnabled)
    {
      String text = this.textBefore;
      if (this.insertOccurred)
        text += this.changedText;
      text = text + this.textAfter;
      if (this.newlineStripped)
      {
        // setText would re-enter this watcher, so watching is paused meanwhile
        this.watchEnabled = false;
        this.activity.inputText.setText(text);
        this.watchEnabled = true;
      }
      // Example: pasting "x\ny" between "ab" and "cd" gives "abxycd" with the cursor at 2 + 2 = 4,
      // while a deletion leaves the cursor where the deletion started.
      int cursor = this.changeLength + this.textBefore.length();
      this.activity.inputText.setSelection(cursor);
      this.activity.updateInputCount();
    }
  }

  public void beforeTextChanged(CharSequence s, int start, int count, int after)
  {
    if (this.watchEnabled)
    {
      this.newlineStripped = false;
      this.textBefore = s.toString().substring(0, start);
      this.textAfter = s.toString().substring(start + count);
      if (after > 0)
      {
        this.insertOccurred = true;
        return;
      }
      this.insertOccurred = false;
    }
  }

  public void onTextChanged(CharSequence s, int start, int before, int count)
  {
    if (!this.watchEnabled)
      return;
    // The inserted text is count chars long, starting at start.
    this.changedText = s.toString().substring(start, start + count);
    if (!this.insertOccurred)
    {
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
