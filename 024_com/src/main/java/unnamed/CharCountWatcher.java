/*
 * Keeps EditInfoActivity's counter text in step with typing, measuring length in UTF-8 bytes
 * rather than characters, and posts the label update to the count view so it runs on that view's
 * queue.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.tencent.mobileqq.activity.EditInfoActivity;

import java.io.UnsupportedEncodingException;

public class CharCountWatcher
  implements TextWatcher
{
  final EditInfoActivity activity;

  public CharCountWatcher(EditInfoActivity activity)
  {
    this.activity = activity;
  }

  public void afterTextChanged(Editable s)
  {
  }

  public void beforeTextChanged(CharSequence s, int start, int count, int after)
  {
  }

  public void onTextChanged(CharSequence s, int start, int before, int count)
  {
    if ((s == null) || (s.length() == 0))
    {
      this.activity.countText = ("0/" + this.activity.maxCount);
      this.activity.countView.post(new ResetCountRunnable(this));
      return;
    }
    try
    {
      // Bytes, not chars: "ab" counts 2 but "你好" counts 6, so CJK text reaches maxCount three
      // times as fast.
      int byteCount = s.toString().getBytes("utf-8").length;
      this.activity.countText = (byteCount + "/" + this.activity.maxCount);
      this.activity.countView.post(new CountLimitRunnable(this, byteCount));
      return;
    }
    catch (UnsupportedEncodingException e)
    {
      e.printStackTrace();
    }
  }
}
