/*
 * On dialog dismissal, moves the Contacts content view back by offset pixels, shows the title view
 * again and starts the stored translate animation.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.animation.TranslateAnimation;

import com.tencent.mobileqq.activity.Contacts;

public class SlideDismissListener
  implements DialogInterface.OnDismissListener
{
  final Contacts contacts;
  final int offset;
  final TranslateAnimation animation;
  
  public SlideDismissListener(Contacts paramContacts, int paramInt, TranslateAnimation paramTranslateAnimation)
  {
    this.contacts = paramContacts;
    this.offset = paramInt;
    this.animation = paramTranslateAnimation;
  }
  
  @Override
  public void onDismiss(DialogInterface paramDialogInterface)
  {
    // The negated offset shifts the view the opposite way: an offset of 100 moves it up 100
    // pixels.
    this.contacts.contentView.offsetTopAndBottom(-this.offset);
    this.contacts.titleView.setVisibility(0);
    this.contacts.contentView.startAnimation(this.animation);
  }
}
