/*
 * Applies the finger's travel since touch down to the window layout params that
 * ReadInJoyCardViewCostBall holds, then pushes them to its window manager.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.tencent.biz.pubaccount.readinjoy.common.ReadInJoyCardViewCostBall;

// Drags the floating cost ball by moving its window position with the finger
public class CostBallTouchListener implements View.OnTouchListener
{
  /**
   * Window position and raw screen touch point saved at touch down; each move is measured from
   * these, not from the previous move.
   */
  private int startPosX;
  private int startPosY;
  private float touchDownX;
  private float touchDownY;
  final ReadInJoyCardViewCostBall costBall;

  public CostBallTouchListener(ReadInJoyCardViewCostBall costBall)
  {
    this.costBall = costBall;
  }

  @Override
  public boolean onTouch(View view, MotionEvent event)
  {
    // Action 0 is ACTION_DOWN and 2 is ACTION_MOVE; every other action changes nothing.
    switch (event.getAction())
    {
      case 0:
        this.startPosX = ReadInJoyCardViewCostBall.getLayoutParams(this.costBall).x;
        this.startPosY = ReadInJoyCardViewCostBall.getLayoutParams(this.costBall).y;
        this.touchDownX = event.getRawX();
        this.touchDownY = event.getRawY();
        break;
      case 2:
        // Horizontal travel is applied reversed: moving the finger 30 px right lowers x by 30,
        // while y follows the finger.
        ReadInJoyCardViewCostBall.getLayoutParams(this.costBall).x = (this.startPosX + (int)(this.touchDownX - event.getRawX()));
        ReadInJoyCardViewCostBall.getLayoutParams(this.costBall).y = (this.startPosY + (int)(event.getRawY() - this.touchDownY));
        ReadInJoyCardViewCostBall.getWindowManager(this.costBall).updateViewLayout(view, ReadInJoyCardViewCostBall.getLayoutParams(this.costBall));
        break;
      default:
        break;
    }
    // Returning false also leaves the event to the view's own handling.
    return false;
  }
}
