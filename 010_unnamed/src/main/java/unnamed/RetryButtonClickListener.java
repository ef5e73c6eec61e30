/*
 * Handles retry exactly as the send button's handler does: it reports the same count code and
 * starts sending only when the permission check passes. It always shows the waiting tips and
 * blanks the contacts tip.
 */
package unnamed;

import android.view.View;

import com.tencent.qlink.activity.QlinkSendDefaultActivity;
import com.tencent.qlink.service.QlinkProxyForQQ;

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
    if (QlinkSendDefaultActivity.callCheckPermissionsReady(this.activity)) {
      QlinkSendDefaultActivity.callStartSend(this.activity, true);
    }
    // These two steps run even when the check failed, so the waiting state appears either way.
    QlinkSendDefaultActivity.callShowWaitingTips(this.activity);
    QlinkSendDefaultActivity.getContactsLayout(this.activity).setTips("");
  }
}
