/*
 * On a finger lift (action 1, ACTION_UP) while the video view is hidden, it shows the view and
 * posts a task that hides it again after 4000 ms. Returning true consumes every touch.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.tencent.mobileqq.activity.UserguideActivity;

public class UserguideTouchListener
  implements View.OnTouchListener
{
  final UserguideActivity activity;
  
  public UserguideTouchListener(UserguideActivity paramUserguideActivity)
  {
    this.activity = paramUserguideActivity;
  }
  
  @Override
  public boolean onTouch(View paramView, MotionEvent paramMotionEvent)
  {
    if ((paramMotionEvent.getAction() == 1) && (this.activity.videoView.getVisibility() == 8))
    {
      this.activity.videoView.setVisibility(0);
      this.activity.videoView.postDelayed(new UserguideHideTask(this), 4000L);
    }
    return true;
  }
}
