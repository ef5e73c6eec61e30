/*
 * Writes a troop member card's name into the activity's member name view when run.
 */
package unnamed;

import com.tencent.mobileqq.data.TroopMemberCardInfo;

class TroopMemberNameSetter
  implements Runnable
{
  final TroopInfoObserver2 owner;
  final TroopMemberCardInfo info;
  
  TroopMemberNameSetter(TroopInfoObserver2 paramTroopInfoObserver2, TroopMemberCardInfo paramTroopMemberCardInfo)
  {
    this.owner = paramTroopInfoObserver2;
    this.info = paramTroopMemberCardInfo;
  }
  
  @Override
  public void run()
  {
    String str2 = this.info.name;
    String str1 = str2;
    // An empty name is turned into null before setText; a null or non-empty name passes through
    // unchanged.
    if (str2 != null)
    {
      str1 = str2;
      if (str2.length() == 0) {
        str1 = null;
      }
    }
    this.owner.activity.memberNameView.setText(str1);
  }
}
