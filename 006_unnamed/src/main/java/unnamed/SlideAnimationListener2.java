/*
 * Settles the Contacts content view after a slide: when the animation ends, it detaches the
 * animation, moves the view by offset pixels and requests layout.
 */
package unnamed;

import android.view.animation.Animation;

import com.tencent.mobileqq.activity.Contacts;

public class SlideAnimationListener2
  implements Animation.AnimationListener
{
  final Contacts contacts;
  final int offset;
  
  public SlideAnimationListener2(Contacts paramContacts, int paramInt)
  {
    this.contacts = paramContacts;
    this.offset = paramInt;
  }
  
  @Override
  public void onAnimationEnd(Animation paramAnimation)
  {
    // Clearing the animation first stops its transform from being applied on top of the new
    // offset.
    this.contacts.contentView.setAnimation(null);
    this.contacts.contentView.offsetTopAndBottom(this.offset);
    this.contacts.contentView.requestLayout();
  }
  
  @Override
  public void onAnimationRepeat(Animation paramAnimation) {}
  
  @Override
  public void onAnimationStart(Animation paramAnimation) {}
}
