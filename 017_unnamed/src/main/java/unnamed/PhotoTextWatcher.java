/*
 * Watches the photo screen's edit box so that deleting one character inside certain spans removes
 * the whole span. beforeTextChanged records up to two spans in activity fields before the edit is
 * applied, and onTextChanged deletes them afterwards, so the two callbacks must run in that order
 * for each edit. Both call _access$000 and _access$100 after each pass and on failure.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.syteria.activities.base.PhotoActivity;
import com.syteria.component.util.QZLog;

public class PhotoTextWatcher
  implements TextWatcher
{
  final PhotoActivity activity;

  public PhotoTextWatcher(PhotoActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void afterTextChanged(Editable s)
  {
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after)
  {
    try
    {
      // a single character is being deleted
      if ((1 == count) && (0 == after))
      {
        // -1 from _access$900 means no first span; otherwise its result is the span start, and the
        // span ends at the deleted character.
        PhotoActivity._access$302(this.activity, PhotoActivity._access$900(this.activity, s, start));
        if (-1 == PhotoActivity._access$300(this.activity))
        {
          PhotoActivity._access$000(this.activity);
        }
        else
        {
          PhotoActivity._access$402(this.activity, start);
          // Example: deleting the character at 5 with a result of 2 records s.substring(2, 6),
          // four characters including the deleted one.
          PhotoActivity._access$1002(this.activity, s.toString().substring(PhotoActivity._access$300(this.activity), 1 + PhotoActivity._access$400(this.activity)));
          QZLog.d("Edit", "st=" + PhotoActivity._access$300(this.activity) + ",ed=" + PhotoActivity._access$400(this.activity) + ",tmp=" + PhotoActivity._access$1000(this.activity));
        }
        PhotoActivity._access$702(this.activity, PhotoActivity._access$1100(this.activity, s, start));
        if (-1 == PhotoActivity._access$700(this.activity))
        {
          PhotoActivity._access$100(this.activity);
        }
        else
        {
          // The second span is recorded the same way through _access$1100.
          PhotoActivity._access$802(this.activity, start);
          PhotoActivity._access$502(this.activity, s.toString().substring(PhotoActivity._access$700(this.activity), 1 + PhotoActivity._access$800(this.activity)));
          PhotoActivity._access$000(this.activity);
          QZLog.d("Edit", "atStatr=" + PhotoActivity._access$300(this.activity) + ",atEnd=" + PhotoActivity._access$400(this.activity) + ",tmp=" + PhotoActivity._access$500(this.activity));
        }
      }
      // The line count is taken here so it reflects the text before this edit.
      if (this.activity.editText != null)
        this.activity.editText.setBeforeChangeLineCount(this.activity.editText.getLineCount());
    }
    catch (Exception e)
    {
      PhotoActivity._access$000(this.activity);
      PhotoActivity._access$100(this.activity);
    }
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count)
  {
    // The listener detaches while it deletes, so its own deletions do not re-enter these
    // callbacks, and re-attaches at the end; the null branch re-attaches early.
    this.activity.editText.removeTextChangedListener(this);
    if (null == s)
    {
      this.activity.editText.addTextChangedListener(this);
      PhotoActivity._access$000(this.activity);
      PhotoActivity._access$100(this.activity);
      return;
    }
    if (PhotoActivity._access$200(this.activity))
      this.activity.editText.getEditableText().delete(PhotoActivity._access$300(this.activity), PhotoActivity._access$400(this.activity));
    if (PhotoActivity._access$600(this.activity, PhotoActivity._access$500(this.activity), false))
      this.activity.editText.getEditableText().delete(PhotoActivity._access$700(this.activity), PhotoActivity._access$800(this.activity));
    PhotoActivity._access$000(this.activity);
    PhotoActivity._access$100(this.activity);
    this.activity.onEditTextChanged();
    this.activity.editText.addTextChangedListener(this);
  }

}
