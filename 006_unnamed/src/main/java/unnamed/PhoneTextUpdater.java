/*
 * Runnable that records a new phone value on the member card, sets phoneChanged and shows the
 * value in phoneText; the view update must run on Android's UI thread.
 */
package unnamed;

import com.tencent.mobileqq.activity.MySelfTroopMemberCard;

public class PhoneTextUpdater
  implements Runnable
{
  final MySelfTroopMemberCard card;
  final String strPhone;

  public PhoneTextUpdater(MySelfTroopMemberCard card, String strPhone)
  {
    this.card = card;
    this.strPhone = strPhone;
  }
  
  @Override
  public void run()
  {
    this.card.phoneChanged = true;
    this.card.phone = this.strPhone;
    this.card.phoneText.setText(this.card.phone);
  }
}
