/*
 * Click handler that removes the request's joiner from the troop. With no network it shows a toast
 * and stops. Otherwise it shows the activity's dialog and passes the troop uin and a one-item list
 * to removeTroopMembers on business handler 2.
 */
package unnamed;

import com.tencent.mobileqq.R;
import android.view.View;

import com.tencent.mobileqq.activity.TroopRequestActivity;
import com.tencent.mobileqq.app.FriendListHandler;
import com.tencent.mobileqq.utils.NetworkUtil;
import com.tencent.mobileqq.widget.QQToast;

import java.util.ArrayList;

public class SendRequestClickListener
  implements View.OnClickListener
{
  final TroopRequestActivity activity;
  
  public SendRequestClickListener(TroopRequestActivity paramTroopRequestActivity)
  {
    this.activity = paramTroopRequestActivity;
  }
  
  public void onClick(View paramView)
  {
    if (!NetworkUtil.isNetSupport(this.activity))
    {
      QQToast.makeText(this.activity, this.activity.getString(R.string.may_know_no_network), 0).show(this.activity.getTitleBarHeight());
      return;
    }
    this.activity.dialog.show();
    ArrayList localArrayList = new ArrayList();
    localArrayList.add(this.activity.joinerUin);
    // The list always holds exactly one entry, so the size test always passes. Only an empty
    // troopUin skips the removal call.
    if ((localArrayList.size() > 0) && (this.activity.troopUin.length() > 0)) {
      ((FriendListHandler)this.activity.app.getBusinessHandler(2)).removeTroopMembers(this.activity.troopUin, localArrayList, "");
    }
  }
}
