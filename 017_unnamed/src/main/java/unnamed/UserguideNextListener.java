/*
 * Advances the guide's view flipper one page per click and finishes the activity on the last
 * image. Clicks are ignored while the flipper is auto-flipping.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.activity.UserguideActivity2;

public class UserguideNextListener
  implements View.OnClickListener
{
  final UserguideActivity2 activity;
  
  public UserguideNextListener(UserguideActivity2 paramUserguideActivity2)
  {
    this.activity = paramUserguideActivity2;
  }
  
  @Override
  public void onClick(View paramView)
  {
    if (this.activity.flipper.isFlipping()) {
      return;
    }
    // currentIndex tracks the shown page. With 3 default images, a click at index 2 finishes
    // instead of flipping.
    if (this.activity.currentIndex == UserguideActivity2.defaultImages.length - 1)
    {
      this.activity.finish();
      return;
    }
    this.activity.flipper.setInAnimation(this.activity.inAnim);
    this.activity.flipper.setOutAnimation(this.activity.outAnim);
    this.activity.flipper.showNext();
    this.activity.currentIndex++;
  }
}
