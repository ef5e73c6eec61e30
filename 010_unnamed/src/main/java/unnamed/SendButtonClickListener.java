/*
 * Handles the send button: it reports a count, starts sending only when the activity's permission
 * check passes, then shows the waiting tips and clears the contacts tip.
 */
package unnamed;

import android.view.View;

import com.tencent.qlink.activity.QlinkSendDefaultActivity;
import com.tencent.qlink.service.QlinkProxyForQQ;

public class SendButtonClickListener implements View.OnClickListener
{
  final QlinkSendDefaultActivity activity;

  public SendButtonClickListener(QlinkSendDefaultActivity paramQlinkSendDefaultActivity)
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
    // The tips are updated even when permissions are not ready and no send was started.
    QlinkSendDefaultActivity.callShowWaitingTips(this.activity);
    QlinkSendDefaultActivity.getContactsLayout(this.activity).setTips("");
  }
}
