/*
 * Retries the request screen's action through the activity's _access$100. When there is no network
 * support it shows a toast instead and does nothing else.
 */
package unnamed;

import com.tencent.mobileqq.R;
import android.view.View;

import com.tencent.mobileqq.activity.TroopRequestActivity;
import com.tencent.mobileqq.utils.NetworkUtil;
import com.tencent.mobileqq.widget.QQToast;

public class RequestRetryClickListener
  implements View.OnClickListener
{
  final TroopRequestActivity activity;

  public RequestRetryClickListener(TroopRequestActivity activity)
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
      // Runs only after the network check has passed.
      TroopRequestActivity._access$100(this.activity);
    }
  }
}
