/*
 * Click handler whose only action is calling the account screen's refresh().
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.activity.AccountManageActivity;

public class RefreshClickListener
  implements View.OnClickListener
{
  final AccountManageActivity activity;

  public RefreshClickListener(AccountManageActivity activity)
  {
	this.activity = activity;
  }

  public void onClick(View v)
  {
    this.activity.refresh();
  }
}
