/*
 * Sets the given image view to GONE once the animation it listens to ends, so the view also stops
 * taking layout space. Start and repeat events are ignored.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.tencent.mobileqq.activity.Contacts;

public class HideOnAnimationEndListener
  implements Animation.AnimationListener
{
  final Contacts contacts;
  final ImageView view;
  
  public HideOnAnimationEndListener(Contacts paramContacts, ImageView paramImageView)
  {
    this.contacts = paramContacts;
    this.view = paramImageView;
  }
  
  @Override
  public void onAnimationEnd(Animation paramAnimation)
  {
    this.view.setVisibility(View.GONE);
  }
  
  @Override
  public void onAnimationRepeat(Animation paramAnimation) {}
  
  @Override
  public void onAnimationStart(Animation paramAnimation) {}
}
