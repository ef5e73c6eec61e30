/*
 * Runnable that stores a new signature on the member card, sets signatureChanged and shows it in
 * signatureText; the view update must run on Android's UI thread.
 */
package unnamed;

import com.tencent.mobileqq.activity.MySelfTroopMemberCard;

public class SignatureTextUpdater
  implements Runnable
{
  final MySelfTroopMemberCard card;
  final String strSign;

  public SignatureTextUpdater(MySelfTroopMemberCard card, String strSign)
  {
    this.card = card;
    this.strSign = strSign;
  }
  
  @Override
  public void run()
  {
    this.card.signatureChanged = true;
    this.card.signature = this.strSign;
    this.card.signatureText.setText(this.card.signature);
  }
}
