/*
 * Sets the given image view to VISIBLE only once the animation it listens to ends, the counterpart
 * of HideOnAnimationEndListener. Start and repeat events are ignored.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.tencent.mobileqq.activity.Contacts;

public class ShowOnAnimationEndListener
  implements Animation.AnimationListener
{
  final Contacts contacts;
  final ImageView view;
  
  public ShowOnAnimationEndListener(Contacts paramContacts, ImageView paramImageView)
  {
    this.contacts = paramContacts;
    this.view = paramImageView;
  }
  
  @Override
  public void onAnimationEnd(Animation paramAnimation)
  {
    this.view.setVisibility(View.VISIBLE);
  }
  
  @Override
  public void onAnimationRepeat(Animation paramAnimation) {}
  
  @Override
  public void onAnimationStart(Animation paramAnimation) {}
}
