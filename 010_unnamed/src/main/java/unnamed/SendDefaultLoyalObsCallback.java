/*
 * Handles events from the base callback class for the send activity. Foreground and transfer-page
 * events restart sending through callStartSend with true only when the activity is not finishing,
 * the peer uin is 0 and sending is stopped. Bundle events show a toast when the page index is 1.
 * Nick and user-info events are passed on to the activity's contact handlers.
 */
package unnamed;

import android.os.Bundle;

import com.tencent.qlink.activity.QlinkSendDefaultActivity;
import com.tencent.qlink.adapter.QlinkLoyalObs;
import com.tencent.qlink.util.QlinkUIUtil;

import cooperation.qlink.QlAndQQInterface;

public class SendDefaultLoyalObsCallback extends QlinkLoyalObs.Cb
{
  final QlinkSendDefaultActivity activity;

  public SendDefaultLoyalObsCallback(QlinkSendDefaultActivity sendActivity)
  {
    this.activity = sendActivity;
  }
  
  @Override
  protected void onBackground()
  {
    if (this.activity.isFinishing()) {}
  }
  
  @Override
  protected void onBundle(Bundle bundle)
  {
    // With -1 as the default for getInt, a bundle without "_PgIndex_" never matches 1.
    if ((bundle != null) && (1 == bundle.getInt("_PgIndex_", -1))) {
      QlinkUIUtil.showToast("正在发送已选文件，请完成后再试。", 3);
    }
  }
  
  @Override
  protected void onForeground()
  {
    if ((!this.activity.isFinishing()) && (QlinkSendDefaultActivity.getPeerUin(this.activity) == 0) && (QlinkSendDefaultActivity.isStopped(this.activity))) {
      QlinkSendDefaultActivity.callStartSend(this.activity, true);
    }
  }
  
  @Override
  protected void onNickChanged(String uin, String newNick)
  {
    QlinkSendDefaultActivity.callHandleContactHead(this.activity, uin, newNick);
  }
  
  @Override
  protected void onTransPageChanged(boolean inTransPage)
  {
    // Unlike onForeground, this also requires inTransPage to be true and the app not to be running
    // in the background, so leaving the transfer page never restarts sending.
    if ((!this.activity.isFinishing()) && (inTransPage) && (QlinkSendDefaultActivity.getPeerUin(this.activity) == 0) && (QlinkSendDefaultActivity.isStopped(this.activity)) && (!QlinkSendDefaultActivity.getApp(this.activity).isBackgroundRuning())) {
      QlinkSendDefaultActivity.callStartSend(this.activity, true);
    }
  }
  
  @Override
  protected void onUserInfo(QlAndQQInterface.UserInfo info)
  {
    // info is used without a null check, so a null UserInfo throws here.
    QlinkSendDefaultActivity.callHandleUserInfo(this.activity, info.uin, info.nick);
  }
}
