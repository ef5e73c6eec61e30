/*
 * Translates network-request events into QlinkMessageReceiver calls: success events call
 * onNetworkReady, and the rest call onNetworkStatus with a fixed status code. Connect success
 * passes the gateway ip, while AP creation success and same-net ready pass 0. Status -302 is
 * shared by create started, confirm prompt and create failed, which differ only in whether an
 * error code is attached. Connect failure uses -105, AP disabled uses -104 and a broken same net
 * uses -110. onRequestConnectWifiApStarted only logs.
 */
package unnamed;

import com.tencent.qlink.core.messagemgr.QlinkMessageReceiver;
import com.tencent.qlink.core.network.QlinkNetworkMgr;
import com.tencent.qlink.core.network.QlinkNetworkUtil;
import com.tencent.qlink.util.QlinkAppUtil;

public class WifiApRequestCallback
  implements QlinkNetworkMgr.IQlinkNetworkRequestCallback
{
  final QlinkMessageReceiver receiver;
  
  public WifiApRequestCallback(QlinkMessageReceiver receiver)
  {
    this.receiver = receiver;
  }
  
  @Override
  public void onRequestConnectWifiApStarted()
  {
    QlinkAppUtil.Log.info("QlinkMessageReceiver", QlinkAppUtil.Log.LEVEL_NORMAL, "onRequestConnectWifiApStarted");
  }
  
  @Override
  public void onRequestConnectWifiApSuccessed(int localIp, int gatewayIp)
  {
    QlinkAppUtil.Log.info("QlinkMessageReceiver", QlinkAppUtil.Log.LEVEL_NORMAL, "onRequestConnectWifiApSuccessed localIp:" + QlinkNetworkUtil.ipToString(localIp) + " gatewayIp:" + QlinkNetworkUtil.ipToString(gatewayIp));
    // Unlike the create-success and same-net paths, this one forwards the gateway ip rather than
    // 0.
    QlinkMessageReceiver.onNetworkReady(this.receiver, gatewayIp);
  }
  
  @Override
  public void onRequestConnectWifiApFailed(int errCode)
  {
    QlinkAppUtil.Log.info("QlinkMessageReceiver", QlinkAppUtil.Log.LEVEL_NORMAL, "onRequestConnectWifiApFailed errCode:" + errCode);
    QlinkMessageReceiver.onNetworkStatus(this.receiver, -105, errCode);
  }
  
  @Override
  public void onRequestCreateWifiApStarted(String ssid, String preSharedKey)
  {
    // The pre-shared key is written to the log only as ***; status -302 carries error 0 here,
    // whereas onRequestCreateWifiApFailed uses the same status with its error code.
    QlinkAppUtil.Log.info("QlinkMessageReceiver", QlinkAppUtil.Log.LEVEL_NORMAL, "onRequestCreateWifiApStarted SSID:" + ssid + " preSharedKey:***");
    QlinkMessageReceiver.onNetworkStatus(this.receiver, -302, 0);
  }
  
  @Override
  public void onRequestPromptConfirmMsgSended(String uin, String ssid, String preSharedKey)
  {
    QlinkAppUtil.Log.info("QlinkMessageReceiver", QlinkAppUtil.Log.LEVEL_NORMAL, "onRequestPromptConfirmMsgSended uin:" + uin + " SSID:" + ssid + " preSharedKey:***");
    // Same status and zero error as AP creation start, so the receiver cannot tell the two events
    // apart.
    QlinkMessageReceiver.onNetworkStatus(this.receiver, -302, 0);
  }
  
  @Override
  public void onRequestCreateWifiApDisabled(String ssid, int errCode)
  {
    QlinkAppUtil.Log.info("QlinkMessageReceiver", QlinkAppUtil.Log.LEVEL_NORMAL, "onRequestCreateWifiApDisabled SSID:" + ssid + " errCode" + errCode);
    QlinkMessageReceiver.onNetworkStatus(this.receiver, -104, errCode);
  }
  
  @Override
  public void onRequestCreateWifiApFailed(int errCode)
  {
    QlinkAppUtil.Log.info("QlinkMessageReceiver", QlinkAppUtil.Log.LEVEL_NORMAL, "onRequestCreateWifiApFailed errCode:" + errCode);
    QlinkMessageReceiver.onNetworkStatus(this.receiver, -302, errCode);
  }
  
  @Override
  public void onRequestCreateWifiApSuccessed(String ssid, String preSharedKey)
  {
    QlinkAppUtil.Log.info("QlinkMessageReceiver", QlinkAppUtil.Log.LEVEL_NORMAL, "onRequestCreateWifiApSuccessed SSID:" + ssid + " preSharedKey:***");
    QlinkMessageReceiver.onNetworkReady(this.receiver, 0);
  }
  
  @Override
  public void onRequestSameNetReady(int localIp)
  {
    QlinkAppUtil.Log.info("QlinkMessageReceiver", QlinkAppUtil.Log.LEVEL_NORMAL, "onRequestSameNetReady LocalIp:" + QlinkNetworkUtil.ipToString(localIp));
    QlinkMessageReceiver.onNetworkReady(this.receiver, 0);
  }
  
  @Override
  public void onRequestSameNetBroken(int errCode)
  {
    QlinkAppUtil.Log.info("QlinkMessageReceiver", QlinkAppUtil.Log.LEVEL_NORMAL, "onRequestSameNetBroken errCode:" + errCode);
    // The error code from the broken link is passed through unchanged alongside status -110.
    QlinkMessageReceiver.onNetworkStatus(this.receiver, -110, errCode);
  }
}
