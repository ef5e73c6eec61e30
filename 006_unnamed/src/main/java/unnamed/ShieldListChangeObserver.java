/*
 * Reacts to shield list additions and removals that include the shown profile. Each callback turns
 * the profile's uin into a string, or the self uin when the profile is the current user. It checks
 * whether any Long in the list has the same string form. On a match it passes the result to
 * updateOnlineState, with false for removal and true for addition.
 */
package unnamed;

import com.tencent.mobileqq.activity.FriendProfileCardActivity;
import com.tencent.mobileqq.app.ShieldListObserver;
import com.tencent.mobileqq.util.Utils;

import java.util.List;

public class ShieldListChangeObserver
  extends ShieldListObserver
{
  public ShieldListChangeObserver(FriendProfileCardActivity activity)
  {
    this.activity = activity;
  }

  final FriendProfileCardActivity activity;

  protected void onDeleteShieldList(boolean isSuccess, List<Long> uinList)
  {
    // With no profile data loaded, the event is ignored.
    if (activity.profileData != null)
    {
      String uin = activity.profileData.uin;
      if (activity.isMyself()) {
        uin = activity.getSelfUin();
      }
      boolean isMatched = false;
      // A null list counts as empty, so nothing matches. The loop stops at the first match.
      // Example: uin "10001" and list [10001L] match through String.valueOf.
      int count = uinList == null ? 0 : uinList.size();
      for (int i = 0; (!isMatched) && (i < count); i++) {
        if (Utils.equalsWithNullCheck(String.valueOf(uinList.get(i)), uin)) {
          isMatched = true;
        }
      }
      if (isMatched) {
        activity.updateOnlineState(isSuccess, false);
      }
    }
  }

  protected void onAddShieldList(boolean isSuccess, List<Long> uinList)
  {
    if (activity.profileData != null)
    {
      String uin = activity.profileData.uin;
      if (activity.isMyself()) {
        uin = activity.getSelfUin();
      }
      boolean isMatched = false;
      // Same matching as in onDeleteShieldList; only the second argument to updateOnlineState
      // differs.
      int i = uinList == null ? 0 : uinList.size();
      for (int j = 0; (!isMatched) && (j < i); j++) {
        if (Utils.equalsWithNullCheck(String.valueOf(uinList.get(j)), uin)) {
          isMatched = true;
        }
      }
      if (isMatched) {
        activity.updateOnlineState(isSuccess, true);
      }
    }
  }
}
