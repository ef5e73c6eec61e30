/*
 * Network callback for the discover activity. Only onPeerChanged and onStateChanged act, and both
 * apply the same rule; the other events are ignored.
 */
package unnamed;

import com.tencent.mobileqq.utils.NetworkUtil;
import com.tencent.qlink.activity.QlinkDiscoverActivity;
import com.tencent.qlink.core.QlinkNetworkMgr.IQlinkNetworkEventCallback;

public class NetworkEventCallback implements IQlinkNetworkEventCallback {
  final QlinkDiscoverActivity activity;
  
  public NetworkEventCallback(QlinkDiscoverActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onDeviceEvent(String device, int eventCode) {}
  
  @Override
  public void onNetworkStart() {}
  
  @Override
  public void onNetworkEvent(String networkId, int eventCode, int topoId) {}
  
  @Override
  public void onPeerChanged(String uin, String networkId)
  {
    // It takes two steps to resume. An event while retryPending is false only sets the flag. A
    // later event, with the network available and the flag set, sends 10, which clears
    // retryPending and starts the search. An event while offline always leaves retryPending true.
    if ((NetworkUtil.isNetworkAvailable(this.activity)) && (this.activity.retryPending)) {
      this.activity.handler.sendEmptyMessage(10);
    } else {
      this.activity.retryPending = true;
    }
    
  }
  
  @Override
  public void onPeerEvent(String uin, String eventType) {}
  
  @Override
  public void onSessionClose(String sessionId, int eventCode) {}
  
  @Override
  public void onSessionEvent(String sessionId, int eventCode) {}
  
  @Override
  public void onStateChanged(int stateCode) {
    if ((NetworkUtil.isNetworkAvailable(this.activity)) && (this.activity.retryPending)) {
      this.activity.handler.sendEmptyMessage(10);
    } else {
      this.activity.retryPending = true;
    }
  }
  
  @Override
  public void onStateEvent(int stateCode) {}
}
