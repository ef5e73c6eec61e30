/*
 * Sends a request to add joinerUin to the troop through the FriendListHandler's addTroopMembers.
 * When there is no network support it only shows a toast.
 */
package unnamed;

import com.tencent.mobileqq.R;
import android.view.View;

import com.tencent.mobileqq.activity.TroopRequestActivity;
import com.tencent.mobileqq.app.FriendListHandler;
import com.tencent.mobileqq.utils.NetworkUtil;
import com.tencent.mobileqq.widget.QQToast;

import java.util.ArrayList;

public class RequestSendClickListener
  implements View.OnClickListener
{
  final TroopRequestActivity activity;

  public RequestSendClickListener(TroopRequestActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View view)
  {
    if (!NetworkUtil.isNetSupport(this.activity))
    {
      QQToast.makeText(this.activity, this.activity.getString(R.string.troop_file_delete), 0).show(this.activity.getTitleBarHeight());
    }
    else
    {
      // The dialog is shown before the troopUin check, so it also appears when troopUin is empty
      // and nothing is sent.
      this.activity.dialog.show();
      ArrayList uinList = new ArrayList();
      uinList.add(this.activity.joinerUin);
      // The list always holds exactly joinerUin here, so only an empty troopUin stops the call.
      if (uinList.size() > 0 && this.activity.troopUin.length() > 0)
        ((FriendListHandler) TroopRequestActivity._access$000(this.activity).getBusinessHandler(2)).addTroopMembers(this.activity.troopUin, uinList, "");
    }
  }
}
