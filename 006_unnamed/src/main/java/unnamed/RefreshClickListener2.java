/*
 * Refresh button for the troop request screen. With no network it shows a toast and stops;
 * otherwise it calls TroopRequestActivity._access$300 with the activity.
 */
package unnamed;

import com.tencent.mobileqq.R;
import android.view.View;

import com.tencent.mobileqq.activity.TroopRequestActivity;
import com.tencent.mobileqq.utils.NetworkUtil;
import com.tencent.mobileqq.widget.QQToast;

public class RefreshClickListener2
  implements View.OnClickListener
{
  final TroopRequestActivity activity;
  
  public RefreshClickListener2(TroopRequestActivity paramTroopRequestActivity)
  {
    this.activity = paramTroopRequestActivity;
  }
  
  public void onClick(View paramView)
  {
    if (!NetworkUtil.isNetSupport(this.activity))
    {
      QQToast.makeText(this.activity, this.activity.getString(R.string.may_know_no_network), 0).show(this.activity.getTitleBarHeight());
      // Returning here keeps the activity call from running offline. The toast is placed using the
      // title bar height.
      return;
    }
    TroopRequestActivity._access$300(this.activity);
  }
}
