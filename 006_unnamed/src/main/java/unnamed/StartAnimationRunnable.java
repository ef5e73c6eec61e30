/*
 * Starts a stored alpha animation on an image view when run, which lets the start be deferred by
 * posting the runnable.
 */
package unnamed;

import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import com.tencent.mobileqq.activity.Contacts;

public class StartAnimationRunnable
  implements Runnable
{
  final Contacts contacts;
  final ImageView view;
  final AlphaAnimation animation;
  
  public StartAnimationRunnable(Contacts paramContacts, ImageView paramImageView, AlphaAnimation paramAlphaAnimation)
  {
    this.contacts = paramContacts;
    this.view = paramImageView;
    this.animation = paramAlphaAnimation;
  }
  
  @Override
  public void run()
  {
    // Each run restarts the same animation object.
    this.view.startAnimation(this.animation);
  }
}
