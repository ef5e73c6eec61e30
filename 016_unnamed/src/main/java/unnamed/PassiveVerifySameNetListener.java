/*
 * Handles a peer's request to verify that both sides share a network. Requests from the current
 * account's own uin are ignored. For any other peer, a judge result is built with its result set
 * to 0, and the manager is told that the peer is on the same network.
 */
package unnamed;

import com.tencent.qlink.core.contactmgr.QlinkContactMgr;
import com.tencent.qlink.core.contactmgr.QlinkNbyContactDetector;
import com.tencent.qlink.core.network.QlinkNetworkUtil;
import com.tencent.qlink.data.QlinkUsrProfileEx;
import com.tencent.qlink.util.QlinkAppUtil;

/**
 * 用于在另一方主动进行同一网络验证的请求时的回调
 */
public class PassiveVerifySameNetListener implements QlinkNbyContactDetector.IPassiveVerifySameNetInfoRecvicer {
    final QlinkContactMgr manager;

    public PassiveVerifySameNetListener(QlinkContactMgr manager) {
        this.manager = manager;
    }

    @Override
    public void onRecvPassiveVerifySameNetInfo(String peerIp, int peerSn, short peerPort, QlinkUsrProfileEx peerInfo) {
        // The uin comparison ignores case; peerInfo must be non-null, because its uin is read
        // first.
        if(QlinkContactMgr.getApp(manager).getCurrentUin().equalsIgnoreCase(peerInfo.getUin())){
            QlinkAppUtil.Log.warn("QlinkContactMgr", QlinkAppUtil.Log.LOG_LEVEL, "onRecvPassiveVerifySameNetInfo<- from self");
            return;
        }
        QlinkContactMgr.buildJudgeResult(manager, peerSn, peerPort, peerInfo).setResult(0);

        // The value formatted as the IP in this reason is peerSn, not peerIp.
        String reason = "onRecvPassiveVerifySameNetInfo<- from ip:" + QlinkNetworkUtil.intToIp(peerSn) +
                " port:" + (int) peerPort +" uin:" + peerInfo.getUin() + " notify judge result of same net";
        QlinkContactMgr.notifySameNet(manager, peerInfo.getUin(), reason);
    }
}
