/*
 * Hides the soft keyboard for the touched view's window on every touch event.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.tencent.mobileqq.activity.DiscussionMemberActivity;

public class HideKeyboardTouchListener
  implements View.OnTouchListener
{
  final DiscussionMemberActivity activity;
  final InputMethodManager manager;

  public HideKeyboardTouchListener(DiscussionMemberActivity activity, InputMethodManager manager)
  {
    this.activity = activity;
    this.manager = manager;
  }

  @Override
  public boolean onTouch(View paramView, MotionEvent paramMotionEvent)
  {
    this.manager.hideSoftInputFromWindow(paramView.getWindowToken(), 0);
    // Returning false leaves the event unconsumed, so the view still handles its own scrolls and
    // clicks.
    return false;
  }
}
