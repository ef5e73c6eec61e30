/*
 * Watches shield list changes and updates the profile's online state when a changed uin matches
 * the profile. Both callbacks compare the reported Long uins as strings and stop at the first
 * match. Removals pass false as the second argument of updateOnlineState, and additions pass true.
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

  protected void onDeleteShieldList(boolean paramBoolean, List<Long> paramList)
  {
    if (activity.profileData != null)
    {
      String uin = activity.profileData.uin;
      // On the user's own profile, the comparison uses the self uin instead of the profile uin.
      if (activity.isMyself()) {
        uin = activity.getSelfUin();
      }
      boolean isMatched = false;
      // A null list counts as empty, so nothing is updated.
      int count = paramList == null ? 0 : paramList.size();
      for (int i = 0; (!isMatched) && (i < count); i++) {
        // Each Long becomes its decimal string before the null-safe compare, so 10001L matches the
        // uin "10001".
        if (Utils.equalsWithNullCheck(String.valueOf(paramList.get(i)), uin)) {
          isMatched = true;
        }
      }
      if (isMatched) {
        activity.updateOnlineState(paramBoolean, false);
      }
    }
  }

  protected void onAddShieldList(boolean paramBoolean, List<Long> paramList)
  {
    if (activity.profileData != null)
    {
      String uin = activity.profileData.uin;
      if (activity.isMyself()) {
        uin = activity.getSelfUin();
      }
      boolean isMatched = false;
      // Matching works as in onDeleteShieldList; only the flag passed to updateOnlineState
      // differs.
      int i = paramList == null ? 0 : paramList.size();
      for (int j = 0; (!isMatched) && (j < i); j++) {
        if (Utils.equalsWithNullCheck(String.valueOf(paramList.get(j)), uin)) {
          isMatched = true;
        }
      }
      if (isMatched) {
        activity.updateOnlineState(paramBoolean, true);
      }
    }
  }
}
