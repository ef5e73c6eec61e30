/*
 * Receives the troop member list result. On success the list goes to a MemberListWorker on a new
 * thread and loading is not dismissed here; on failure loading is dismissed and codes 1 and 2 each
 * show a toast offset by the title bar's height.
 */
package unnamed;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.BizTroopObserver;
import com.tencent.mobileqq.troop.activity.OpenTroopMemberListActivity;
import com.tencent.mobileqq.widget.QQToast;

import java.util.List;

public class OpenTroopMemberListObserver
  extends BizTroopObserver
{
  final OpenTroopMemberListActivity activity;
  
  public OpenTroopMemberListObserver(OpenTroopMemberListActivity paramOpenTroopMemberListActivity)
  {
    this.activity = paramOpenTroopMemberListActivity;
  }
  
  protected void onTroopMemberListResult(boolean paramBoolean, int paramInt, List paramList)
  {
    if (paramBoolean)
    {
      new Thread(new MemberListWorker(this, paramList)).start();
      return;
    }
    this.activity.dismissLoading();
    switch (paramInt)
    {
    case 1: 
      QQToast.makeText(this.activity, this.activity.getString(R.string.preview_scale_hint), 0).showWithOffset(this.activity.titleBar.getHeight());
      break;
    case 2: 
      QQToast.makeText(this.activity, this.activity.getString(R.string.preview_avatar_reselect), 0).showWithOffset(this.activity.titleBar.getHeight());
      break;
    // Any other failure code just dismisses loading and shows no message.
    default: 
      break;
    }
  }
}
