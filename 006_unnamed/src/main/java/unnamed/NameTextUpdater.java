/*
 * Runnable that stores a new name on the member card, sets nameChanged and shows the name in
 * nameText; the view update must run on Android's UI thread.
 */
package unnamed;

import com.tencent.mobileqq.activity.MySelfTroopMemberCard;

public class NameTextUpdater
  implements Runnable
{
  final MySelfTroopMemberCard card;
  final String strName;

  public NameTextUpdater(MySelfTroopMemberCard card, String strName)
  {
    this.card = card;
    this.strName = strName;
  }
  
  @Override
  public void run()
  {
    this.card.nameChanged = true;
    this.card.name = this.strName;
    this.card.nameText.setText(this.card.name);
  }
}
