/*
 * Callback for a ClearableEditText being cleared on the edit info activity. It takes no action.
 */
package unnamed;

import com.tencent.mobileqq.activity.EditInfoActivity;
import com.tencent.mobileqq.widget.ClearableEditText;

public class TextClearedListener
  implements ClearableEditText.OnTextClearedListener
{
  final EditInfoActivity activity;

  public TextClearedListener(EditInfoActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onTextCleared()
  {
  }
}
