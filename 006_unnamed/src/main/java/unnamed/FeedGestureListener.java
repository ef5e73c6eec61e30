/*
 * A leftward fling on the feed becomes a click on the activity's slide view, and other flings are
 * left unhandled.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.syteria.activities.QZoneFriendFeedActivity;

public class FeedGestureListener
  extends GestureDetector.SimpleOnGestureListener
{
  final QZoneFriendFeedActivity activity;

  public FeedGestureListener(QZoneFriendFeedActivity friendFeedActivity)
  {
    this.activity = friendFeedActivity;
  }
  
  @Override
  public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
  {
    // For example, a fling from x=300 to x=200 moves 100 pixels left, which is over the 60
    // threshold, so the click fires and the fling is consumed.
    if (e1.getX() - e2.getX() > 60.0F)
    {
      this.activity.slideView.performClick();
      return true;
    }
    if (e1.getX() - e2.getX() < -120.0F) {
      return false;
    }
    return false;
  }
}
