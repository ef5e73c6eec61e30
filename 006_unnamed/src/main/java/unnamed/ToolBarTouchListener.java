/*
 * Hides the activity's toolbar when a touch reaches this view while the toolbar is visible. Every
 * touch returns true, so the view's own onTouchEvent never receives it.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.syteria.activities.QZoneFriendFeedActivity;

public class ToolBarTouchListener
  implements View.OnTouchListener
{
  final QZoneFriendFeedActivity activity;

  public ToolBarTouchListener(QZoneFriendFeedActivity paramQZoneFriendFeedActivity)
  {
    this.activity = paramQZoneFriendFeedActivity;
  }
  
  @Override
  public boolean onTouch(View paramView, MotionEvent paramMotionEvent)
  {
    if (this.activity.toolBarContainer.getVisibility() == View.VISIBLE) {
      this.activity.hideToolBar();
    }
    return true;
  }
}
