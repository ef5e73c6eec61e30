/*
 * Dismisses the activity's input when a touch ends; returning true for every event consumes the
 * whole gesture, so the view's own touch handling does not run.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.tencent.mobileqq.troop.activity.OpenTroopMemberListActivity;

public class OnTouchHideListener
  implements View.OnTouchListener
{
  final OpenTroopMemberListActivity activity;
  
  public OnTouchHideListener(OpenTroopMemberListActivity paramOpenTroopMemberListActivity)
  {
    this.activity = paramOpenTroopMemberListActivity;
  }
  
  @Override
  public boolean onTouch(View paramView, MotionEvent paramMotionEvent)
  {
    if (paramMotionEvent.getAction() == MotionEvent.ACTION_UP) {
      this.activity.dismissInput();
    }
    return true;
  }
}
