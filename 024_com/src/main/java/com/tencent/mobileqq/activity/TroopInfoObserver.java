/*
 * Handles the server's reply to a troop member card change for EditInfoActivity. On a successful
 * reply it scans the returned cards for the one that belongs to this troop and the signed-in user.
 * It passes that card's name back to the caller as the "nick" extra, updates the troop manager's
 * copy and closes the screen. A failed or empty reply shows a one-second notice.
 */
package com.tencent.mobileqq.activity;

import com.tencent.mobileqq.R;
import android.content.Intent;

import com.tencent.mobileqq.app.FriendListObserver;
import com.tencent.mobileqq.data.TroopMemberCardInfo;
import com.tencent.mobileqq.util.Utils;
import com.tencent.mobileqq.widget.QQProgressNotifier;

import java.util.ArrayList;

public class TroopInfoObserver extends FriendListObserver
{
  final EditInfoActivity activity;

  public TroopInfoObserver(EditInfoActivity paramEditInfoActivity)
  {
    this.activity = paramEditInfoActivity;
  }

  protected void onModifyTroopInfoResult(boolean paramBoolean, ArrayList paramArrayList)
  {
    // The notifier is created on demand and shared with SaveInfoClickListener, so whichever runs
    // first creates it; the failure branch below relies on it being set.
    if (this.activity.progressNotifier == null)
      this.activity.progressNotifier = new QQProgressNotifier(this.activity);
    if ((paramBoolean) && (paramArrayList != null) && (paramArrayList.size() != 0))
    {
      TroopMemberCardInfo localTroopMemberCardInfo = null;
      // look for the card of the current user in this troop
      for (int i = 0; (localTroopMemberCardInfo == null) && (i < paramArrayList.size()); i++)
      {
        localTroopMemberCardInfo = (TroopMemberCardInfo)paramArrayList.get(i);
        if ((localTroopMemberCardInfo == null) || ((Utils.equalsWithNullCheck(localTroopMemberCardInfo.troopuin, this.activity.troopUin)) && (Utils.equalsWithNullCheck(localTroopMemberCardInfo.memberuin, this.activity.app.getCurrentUin()))))
          continue;
        localTroopMemberCardInfo = null;
      }
      // A successful reply with no matching card falls through to the return, so no notice is
      // shown and the screen stays open.
      if (localTroopMemberCardInfo != null)
      {
        Intent localIntent = new Intent();
        localIntent.putExtra("nick", localTroopMemberCardInfo.name);
        // The troop manager keeps the member rows; only the member's card name changes.
        this.activity.app.getTroopManager().updateTroopMemberCard(this.activity.troopUin, this.activity.memberUin, localTroopMemberCardInfo.name);
        // -1 is Activity.RESULT_OK; the caller reads the new name from the "nick" extra.
        this.activity.setResult(-1, localIntent);
        EditInfoActivity.finishWithCard(this.activity);
      }
      return;
    }
    this.activity.progressNotifier.show(2, R.string.profile_gender_label, 1000);
  }
}
