/*
 * Network event callback for the engine. Connect, connect-failure, network-switch and storage-full
 * events show a toast through the engine's app interface. Data, disconnect, authentication,
 * timeout and status events are ignored. On storage full, when a network is available, it adds up
 * the file lengths of every queued send and receive message and collects the distinct uins
 * involved. It fires event 14 on the proxy singleton with that uin list only when the total is
 * over 30 MB.
 */
package unnamed;

import com.tencent.mobileqq.utils.NetworkUtil;
import com.tencent.qlink.core.network.QlinkNetworkMgr;
import com.tencent.qlink.data.QlinkMessage;
import com.tencent.qlink.engine.QlinkEngine;
import com.tencent.qlink.service.QlinkProxyForQQ;
import com.tencent.qlink.util.QlinkUtil;

import java.util.ArrayList;

public class QlinkNetworkCallback implements QlinkNetworkMgr.IQlinkNetworkEventCallback {

    final QlinkEngine engine;

    public QlinkNetworkCallback(QlinkEngine engine) {
        this.engine = engine;
    }

    @Override
    public void onNetworkConnected() {
        // Connected and storage-full toasts appear at the top of the screen, while failure and
        // network-switch toasts appear at the centre.
        QlinkUtil.showToastAtTop(QlinkEngine.getAppInterface(engine), R.string.qlink_network_connected);
    }

    @Override
    public void onDataReceived(String ip, int port, int size) {
    }

    @Override
    public void onConnectFailed(String ip, int port) {
        QlinkUtil.showToastAtCenter(QlinkEngine.getAppInterface(engine), R.string.qlink_network_connectfailed);
    }

    @Override
    public void onDisconnected(String ip, int port) {

    }

    @Override
    public void onAuthenticated(String packetid, String data) {

    }

    @Override
    public void onStorageFull(String packetid, String blinkid) {
        QlinkUtil.showToastAtTop(QlinkEngine.getAppInterface(engine), R.string.qlink_storage_full);
        // The pending-size check runs only when a network is available; without one, only the
        // toast is shown.
        if (NetworkUtil.isNetworkAvailable(QlinkEngine.getAppInterface(engine).getContext())) {
            ArrayList<String> uins = new ArrayList<String>();
            // 30 MB of pending transfers
            long wifiSpeedLimit = 30 * 1024 * 1024;
            // Despite its name, this totals both queues. For example, a 20 MB send plus a 15 MB
            // receive gives 36,700,160 bytes, which is above the 31,457,280-byte limit.
            long sendSize = 0;
            for (QlinkMessage msg : QlinkEngine.getAppInterface(engine).getMessageManager().getSendQueue().values()) {
                sendSize += msg.fileInfo.length;
                // The contains scan keeps uins free of duplicates in first-seen order, with uins
                // from the send queue listed before those from the receive queue.
                if (!uins.contains(msg.getUin())) {
                    uins.add(msg.getUin());
                }
            }

            for (QlinkMessage msg : QlinkEngine.getAppInterface(engine).getMessageManager().getRecvQueue().values()) {
                sendSize += msg.fileInfo.length;
                if (!uins.contains(msg.getUin())) {
                    uins.add(msg.getUin());
                }
            }

            // The comparison is strict, so a total of exactly 30 MB does not fire the event.
            if (sendSize > wifiSpeedLimit) {
                // The uin list is wrapped as the single element of an Object array.
                QlinkProxyForQQ.getInstance().sendEvent(14, new Object[]{uins});
            }
        }
    }

    @Override
    public void onNetworkTypeChanged(int networkType) {
        QlinkUtil.showToastAtCenter(QlinkEngine.getAppInterface(engine), R.string.qlink_network_switch);
    }

    @Override
    public void onTimeout(String ip, int port) {

    }

    @Override
    public void onStatusChanged(int newStatus) {

    }
}
