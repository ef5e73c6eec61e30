package unnamed;

import android.content.Intent;
import android.view.View;

import com.tencent.qlink.activity.QlinkRecvDefaultActivity;
import com.tencent.qlink.activity.QlinkSendDefaultActivity;
import com.tencent.qlink.service.QlinkProxyForQQ;

/**
 * Switches to receiving: the receive button turns selected (and unclickable), the send stops and
 * the receive screen opens.
 */
public class SendDefaultReceiveButtonListener
  implements View.OnClickListener
{
  final QlinkSendDefaultActivity activity;

  public SendDefaultReceiveButtonListener(QlinkSendDefaultActivity paramQlinkSendDefaultActivity)
  {
    this.activity = paramQlinkSendDefaultActivity;
  }
  
  @Override
  public void onClick(View paramView)
  {
    QlinkSendDefaultActivity.getReceiveButton(this.activity).setClickable(false);
    QlinkSendDefaultActivity.getReceiveButtonHint(this.activity).setVisibility(View.VISIBLE);
    QlinkSendDefaultActivity.getReceiveLabel(this.activity).setVisibility(View.GONE);
    QlinkSendDefaultActivity.getSendButton(this.activity).setClickable(true);
    QlinkSendDefaultActivity.getSendButtonHint(this.activity).setVisibility(View.GONE);
    QlinkSendDefaultActivity.getSendButtonText(this.activity).setVisibility(View.VISIBLE);
    // Receiving is the receive screen's search: the send stops and that screen takes over.
    QlinkSendDefaultActivity.callStopSend(this.activity, false);
    QlinkProxyForQQ.getInstance().reportActionCount("0X8005CC7", 1);
    this.activity.startActivity(new Intent(this.activity, QlinkRecvDefaultActivity.class));
    this.activity.finish();
  }
}
