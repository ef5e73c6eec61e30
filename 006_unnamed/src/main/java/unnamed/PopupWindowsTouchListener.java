/*
 * Closes the popup window held by the given PopupWindows when a touch lands outside it and
 * consumes that event; any other touch returns false so normal handling continues.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.tencent.biz.ui.PopupWindows;

public class PopupWindowsTouchListener
  implements View.OnTouchListener
{
  final PopupWindows popupWindows;
  
  public PopupWindowsTouchListener(PopupWindows paramPopupWindows)
  {
    this.popupWindows = paramPopupWindows;
  }
  
  @Override
  public boolean onTouch(View paramView, MotionEvent paramMotionEvent)
  {
    if (paramMotionEvent.getAction() == MotionEvent.ACTION_OUTSIDE)
    {
      this.popupWindows.popupWindow.dismiss();
      return true;
    }
    return false;
  }
}
