/*
 * Turns a leftward fling on the feed into a click on the activity's slide view; other flings are
 * ignored.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.syteria.activities.QZoneFriendFeedActivity;

public class FeedGestureListener
  extends GestureDetector.SimpleOnGestureListener
{
  final QZoneFriendFeedActivity activity;

  public FeedGestureListener(QZoneFriendFeedActivity paramQZoneFriendFeedActivity)
  {
    this.activity = paramQZoneFriendFeedActivity;
  }
  
  @Override
  public boolean onFling(MotionEvent paramMotionEvent1, MotionEvent paramMotionEvent2, float paramFloat1, float paramFloat2)
  {
    // Start X minus end X above 60 means a leftward fling. Example: 300 to 200 gives 100, so the
    // slide view is clicked and the fling is consumed.
    if (paramMotionEvent1.getX() - paramMotionEvent2.getX() > 60.0F)
    {
      this.activity.slideView.performClick();
      return true;
    }
    // A rightward fling of more than 120 returns false, the same as every other case, leaving the
    // fling unconsumed.
    if (paramMotionEvent1.getX() - paramMotionEvent2.getX() < -120.0F) {
      return false;
    }
    return false;
  }
}
