/*
 * Touch handler for the team frame. It hides the soft keyboard when a finger lifts (action 1,
 * ACTION_UP) and consumes every touch event by returning true.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.tencent.mobileqq.activity.selectmember.FriendTeamListInnerFrame;

public class FriendTeamTouchListener
  implements View.OnTouchListener
{
  final FriendTeamListInnerFrame frame;
  
  public FriendTeamTouchListener(FriendTeamListInnerFrame frame)
  {
    this.frame = frame;
  }
  
  public boolean onTouch(View view, MotionEvent event)
  {
    if (event.getAction() == 1) {
      this.frame.activity.hideSoftInput();
    }
    return true;
  }
}
