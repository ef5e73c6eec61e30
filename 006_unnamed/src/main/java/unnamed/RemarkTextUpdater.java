/*
 * Runnable that stores a new remark on the member card, sets remarkChanged and shows the remark in
 * remarkText; the view update must run on Android's UI thread.
 */
package unnamed;

import com.tencent.mobileqq.activity.MySelfTroopMemberCard;

public class RemarkTextUpdater
  implements Runnable
{
  final MySelfTroopMemberCard card;
  final String strRemark;

  public RemarkTextUpdater(MySelfTroopMemberCard card, String strRemark)
  {
    this.card = card;
    this.strRemark = strRemark;
  }
  
  @Override
  public void run()
  {
    this.card.remarkChanged = true;
    this.card.remark = this.strRemark;
    this.card.remarkText.setText(this.card.remark);
  }
}
