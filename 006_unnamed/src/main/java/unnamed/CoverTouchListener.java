/*
 * Feeds every touch on the cover view to the activity's gesture detector so flings there can be
 * recognized.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.syteria.activities.QZoneFriendFeedActivity;

public class CoverTouchListener
  implements View.OnTouchListener
{
  final QZoneFriendFeedActivity activity;

  public CoverTouchListener(QZoneFriendFeedActivity paramQZoneFriendFeedActivity)
  {
    this.activity = paramQZoneFriendFeedActivity;
  }
  
  @Override
  public boolean onTouch(View paramView, MotionEvent paramMotionEvent)
  {
    this.activity.gestureDetector.onTouchEvent(paramMotionEvent);
    // Returning false leaves the event unconsumed, so the view's own touch and click handling
    // still runs after the detector sees it.
    return false;
  }
}
