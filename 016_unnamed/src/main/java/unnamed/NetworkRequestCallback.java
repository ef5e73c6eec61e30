/*
 * Turns network-manager events about joining or creating a Wi-Fi hotspot, or about a shared
 * network, into calls on the message sender. Success events pass addressing to waiting messages
 * through failWaitSendMsgs: either IPs with null SSID and key, or an SSID and key with zero IPs.
 * Failure events call failAllSendMsgs with a fixed code plus the network error. The
 * force-create-and-wait and need-confirm flags are raised together by onPromptConfirmSent and
 * cleared together when the hotspot fails or is disabled. While force-create-and-wait is set,
 * hotspot start and creation leave waiting messages untouched.
 */
package unnamed;

import com.tencent.qlink.core.messagemgr.QlinkMessageSender;
import com.tencent.qlink.core.network.QlinkNetworkMgr$IQlinkNetworkRequestCallback;
import com.tencent.qlink.core.network.QlinkNetworkUtil;
import com.tencent.qlink.util.QlinkAppUtil$Log;

public class NetworkRequestCallback implements QlinkNetworkMgr$IQlinkNetworkRequestCallback {
    /**
     * Sender whose flags and static helpers every handler here drives.
     */
    final QlinkMessageSender messageSender;

    public NetworkRequestCallback(QlinkMessageSender qlinkMessageSender) {
        this.messageSender = qlinkMessageSender;
    }

    /**
     * 请求连接AP的Wifi热点开始
     */
    @Override
    public void onWifiApStarted() {
        QlinkAppUtil$Log.info("QlinkMessageSender", QlinkAppUtil$Log.MODULE_MESSAGE, "onRequestConnectWifiApStarted");
    }

    /**
     * 请求连接AP的Wifi热点成功
     *
     * @param uintSelfIp   本端在共享wifi网络中的Ip
     * @param uintServerIp 对端在共享wifi网络中的ip
     */
    @Override
    public void onWifiApConnected(int uintSelfIp, int uintServerIp) {
        QlinkAppUtil$Log.info("QlinkMessageSender", QlinkAppUtil$Log.MODULE_MESSAGE, "onRequestConnectWifiApSuccessed localIp:" + QlinkNetworkUtil.intToIp(uintSelfIp) + " gatewayIp:" + QlinkNetworkUtil.intToIp(uintServerIp));
        // Own and peer IPs go to waiting messages with null SSID and key and false as the last
        // argument.
        QlinkMessageSender.failWaitSendMsgs(this.messageSender, uintSelfIp, uintServerIp, null, null, false);
    }

    /**
     * 请求连接AP的Wifi热点失败
     */
    @Override
    public void onWifiApConnectFailed(int uint) {
        QlinkAppUtil$Log.info("QlinkMessageSender", QlinkAppUtil$Log.MODULE_MESSAGE, "onRequestConnectWifiApFailed errCode:" + uint);
        // A join failure fails every sending message with code -200 and the network error as
        // detail.
        QlinkMessageSender.failAllSendMsgs(this.messageSender, -200, uint);
    }

    /**
     * 请求创建AP的Wifi 热点开始
     */
    @Override
    public void onWifiApCreateStarted(String ap_ssid, String ap_key) {
        // The key is masked in the log while the SSID is written in clear.
        QlinkAppUtil$Log.info("QlinkMessageSender", QlinkAppUtil$Log.MODULE_MESSAGE, new StringBuilder().append("onRequestCreateWifiApStarted SSID:").append(ap_ssid).append(" preSharedKey:***").toString());
        // While the sender forces a hotspot and waits for the peer, the SSID and key are not
        // passed on to waiting messages.
        if (!QlinkMessageSender.isForceCreateApAndWait(this.messageSender)) {
            QlinkMessageSender.failWaitSendMsgs(this.messageSender, 0, 0, ap_ssid, ap_key, false);
        } else {
            QlinkAppUtil$Log.info("QlinkMessageSender", QlinkAppUtil$Log.MODULE_MESSAGE, "onRequestCreateWifiApStarted, is force createap waiting peer conn. do nothing");
        }
    }

    /**
     * 请求创建Wifi热点成功
     */
    @Override
    public void onWifiApCreated(String ap_ssid, String ap_key) {
        QlinkAppUtil$Log.info("QlinkMessageSender", QlinkAppUtil$Log.MODULE_MESSAGE, new StringBuilder().append("onRequestCreateWifiApSuccessed SSID:").append(ap_ssid).append(" preSharedKey:***").toString());
        if (!QlinkMessageSender.isForceCreateApAndWait(this.messageSender)) {
            QlinkMessageSender.failWaitSendMsgs(this.messageSender, 0, 0, ap_ssid, ap_key, false);
        } else {
            QlinkAppUtil$Log.info("QlinkMessageSender", QlinkAppUtil$Log.MODULE_MESSAGE, "onRequestCreateWifiApSuccessed, is force createap waiting peer conn. do nothing");
        }
        // The optional callback hears about creation after the waiting messages are handled,
        // whether or not the force flag skipped that step.
        if (QlinkMessageSender.getCallBack(this.messageSender) != null) {
            QlinkMessageSender.getCallBack(this.messageSender).onApCreated();
        }
    }

    /**
     * 请求创建WiFi热点失败
     */
    @Override
    public void onWifiApCreateFailed(int uint) {
        QlinkAppUtil$Log.info("QlinkMessageSender", QlinkAppUtil$Log.MODULE_MESSAGE, new StringBuilder().append("onRequestCreateWifiApFailed errCode:").append(uint).toString());
        // Both flags are cleared before failing messages, so later hotspot events are no longer
        // skipped; every sending message then fails with -103.
        QlinkMessageSender.setForceCreateApAndWait(this.messageSender, false);
        QlinkMessageSender.setNeedConfirmMsgSent(this.messageSender, false);
        QlinkMessageSender.failAllSendMsgs(this.messageSender, -103, uint);
    }

    /**
     * 请求确认发送消息
     */
    @Override
    public void onPromptConfirmSent(String peer_uin, String ssid, String key) {
        QlinkAppUtil$Log.info("QlinkMessageSender", QlinkAppUtil$Log.MODULE_MESSAGE, new StringBuilder().append("onRequestPromptConfirmMsgSended uin:").append(peer_uin).append(" SSID:").append(ssid).append(" preSharedKey:***").toString());
        // The flags are raised before failWaitSendMsgs, which here gets true as its last argument.
        // The wait timer of 60 starts only after messages have received the SSID and key.
        QlinkMessageSender.setNeedConfirmMsgSent(this.messageSender, true);
        QlinkMessageSender.setForceCreateApAndWait(this.messageSender, true);
        QlinkMessageSender.failWaitSendMsgs(this.messageSender, 0, 0, ssid, key, true);
        QlinkMessageSender.startWaitTimer(this.messageSender, 60);
    }

    /**
     * 准备好同一网络的状态
     *
     * @param localIp 本端在共享wifi网络中的Ip
     */
    @Override
    public void onSameNetReady(int localIp) {
        QlinkAppUtil$Log.info("QlinkMessageSender", QlinkAppUtil$Log.MODULE_MESSAGE, "onRequestSameNetReady LocalIp:" + QlinkNetworkUtil.intToIp(localIp));
        // Only the local IP is known here, so the peer IP slot is 0 and SSID and key are null.
        QlinkMessageSender.failWaitSendMsgs(this.messageSender, localIp, 0, null, null, false);
    }

    /**
     * 同一网络被断开
     */
    @Override
    public void onSameNetBroken(int uint) {
        QlinkAppUtil$Log.info("QlinkMessageSender", QlinkAppUtil$Log.MODULE_MESSAGE, new StringBuilder().append("onRequestSameNetBroken errCode:").append(uint).toString());
        // A broken shared network fails every sending message with -110.
        QlinkMessageSender.failAllSendMsgs(this.messageSender, -110, uint);
    }

    /**
     * wifi热点被禁用
     */
    @Override
    public void onWifiApDisabled(String ssid, int uint) {
        QlinkAppUtil$Log.info("QlinkMessageSender", QlinkAppUtil$Log.MODULE_MESSAGE, "onRequestCreateWifiApDisabled SSID:" + ssid + " errCode" + uint);
        // Same reset as onWifiApCreateFailed but with code -104, followed by the optional
        // onApDisabled callback.
        QlinkMessageSender.setForceCreateApAndWait(this.messageSender, false);
        QlinkMessageSender.setNeedConfirmMsgSent(this.messageSender, false);
        QlinkMessageSender.failAllSendMsgs(this.messageSender, -104, uint);
        if (QlinkMessageSender.getCallBack(this.messageSender) != null) {
            QlinkMessageSender.getCallBack(this.messageSender).onApDisabled();
        }
    }
}
