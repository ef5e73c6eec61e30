/*
 * Click handler for the status choices on the account screen. It maps the clicked view id to
 * online, invisible or away and passes the result to applyStatus. If the status differs from the
 * current one, it sends an update when the network is supported, or otherwise shows a short toast.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.tencent.mobileqq.activity.AccountManageActivity;
import com.tencent.mobileqq.utils.NetworkUtil;

import mqq.app.AppRuntime;

public class StatusClickListener
  implements View.OnClickListener
{
  final AccountManageActivity activity;

  public StatusClickListener(AccountManageActivity activity)
  {
	this.activity = activity;
  }

  public void onClick(View v)
  {
    // Any id other than the three below keeps the online default.
    AppRuntime.Status status = AppRuntime.Status.online;
    int id = v.getId();
    if (id == 2131296368)
      status = AppRuntime.Status.online;
    else if (id == 2131296370)
      status = AppRuntime.Status.invisiable;
    else if (id == 2131296372)
      status = AppRuntime.Status.away;
    this.activity.applyStatus(status);
    if (((status == AppRuntime.Status.online) || (status == AppRuntime.Status.invisiable) || (status == AppRuntime.Status.away)) && (status != AccountManageActivity._access$2200(this.activity).getOnlineStatus()))
    {
      if (NetworkUtil.isNetSupport(this.activity.getApplication()))
        AccountManageActivity._access$2300(this.activity).updateOnlineStatus(this.activity.applyStatus(status));
      else
        Toast.makeText(this.activity, 2131493554, 0).show();
    }
  }
}
