/*
 * Friend-list observer that finds the card info belonging to the logged-in account when troop
 * member card results arrive, and applies it to the card.
 */
package unnamed;

import com.tencent.mobileqq.activity.MySelfTroopMemberCard;
import com.tencent.mobileqq.app.FriendListObserver;
import com.tencent.mobileqq.data.TroopMemberCardInfo;

import java.util.ArrayList;

public class MemberCardInfoObserver
  extends FriendListObserver
{
  final MySelfTroopMemberCard card;

  public MemberCardInfoObserver(MySelfTroopMemberCard card)
  {
    this.card = card;
  }
  
  protected void onGetTroopMemberCardInfoResult(boolean isSuccess, ArrayList<TroopMemberCardInfo> infos)
  {
    // A failed request or a null list leaves the card untouched.
    if ((isSuccess) && (infos != null)) {
      // Scans in order and stops at the first entry whose memberuin equals the current uin, so
      // later duplicates are ignored; with no match the loop returns at the end.
      for (int i = 0;; i++)
      {
        if (i >= infos.size()) {
          return;
        }
        TroopMemberCardInfo info = (TroopMemberCardInfo)infos.get(i);
        // only the entry of the current account is applied
        if ((info != null) && (info.memberuin != null) && (info.memberuin.equals(MySelfTroopMemberCard.getAppRuntime(this.card).getCurrentUin())))
        {
          this.card.setMemberCardInfo(info, false);
          return;
        }
      }
    }
  }
}
