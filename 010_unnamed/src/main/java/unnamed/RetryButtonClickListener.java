package unnamed;

import android.view.View;

import com.tencent.qlink.activity.QlinkSendDefaultActivity;
import com.tencent.qlink.service.QlinkProxyForQQ;

/**
 * Runs the same steps as SendButtonClickListener: report, start scan, set searching, clear tips.
 */
public class RetryButtonClickListener implements View.OnClickListener
{
  final QlinkSendDefaultActivity activity;

  public RetryButtonClickListener(QlinkSendDefaultActivity paramQlinkSendDefaultActivity)
  {
    this.activity = paramQlinkSendDefaultActivity;
  }
  
  @Override
  public void onClick(View paramView)
  {
    QlinkProxyForQQ.getInstance().reportActionCount("0X800475F", 1);
    QlinkSendDefaultActivity.startScan(this.activity);
    QlinkSendDefaultActivity.setSearching(this.activity, true);
    QlinkSendDefaultActivity.getTipsView(this.activity).setTips("");
  }
}
