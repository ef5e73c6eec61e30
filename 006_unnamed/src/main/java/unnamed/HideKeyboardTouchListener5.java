/*
 * Hides the soft keyboard from the touched view's window on every touch event. It then returns
 * false, so the view still receives and handles the touch.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.tencent.mobileqq.activity.selectmember.SelectMemberActivity;

public class HideKeyboardTouchListener5
  implements View.OnTouchListener
{
  final SelectMemberActivity activity;
  
  public HideKeyboardTouchListener5(SelectMemberActivity activity)
  {
    this.activity = activity;
  }
  
  public boolean onTouch(View view, MotionEvent event)
  {
    this.activity.inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    return false;
  }
}
