/*
 * Tracks one side of a qlink file transfer and reports on it; the code here is shared by
 * subclasses such as the sender. syncFileStateTo picks the peer's address through getPeerAddr and
 * the contact's temp-session sign, then pushes a numeric file state to the peer through the signal
 * manager. updateMsgStatus stores a new state on a message and reports it with
 * QlinkProxyForQQ.notifyQQ code 3. That report carries the calcSpeed average and the
 * Ql2QQExtraTransInfo from buildExtraTransInfo. All lookups go through the shared appInterface.
 */
package com.tencent.qlink.core.messagemgr;

import com.tencent.qlink.app.QlinkAppInterface;
import com.tencent.qlink.core.network.QlinkNetworkUtil;
import com.tencent.qlink.core.network.QlinkWifiAP;
import com.tencent.qlink.data.QlinkContact;
import com.tencent.qlink.data.QlinkMessage;
import com.tencent.qlink.data.QlinkUsrAbility;
import com.tencent.qlink.service.QlinkProxyForQQ;
import com.tencent.qlink.util.QlinkAppUtil;

import cooperation.qlink.QLAndQQStructDef.Ql2QQExtraTransInfo;

import unnamed.MessageRsState;

public class QlinkMessageRsBase {

    private static final String TAG = "QlinkMessageRsBase";
    public QlinkAppInterface appInterface;

    public QlinkMessageRsBase(QlinkAppInterface intent) {
        this.appInterface = intent;
    }

    /**
     * Needs a non-null peerId and a nonzero msgId, else it only logs. peerId must parse as a long,
     * or Long.valueOf throws NumberFormatException. The sign stays null when the contact is
     * unknown or has no temp session.
     */
    public void syncFileStateTo(String peerId, long msgId, int state,
            QlinkMessage msg, int flag) {
        if (peerId != null && 0L != msgId) {
            byte[] tempSessionSign = null;
            QlinkContact contact = this.appInterface.getDataManager().findContact(
                    String.valueOf(peerId));
            if (contact != null) {
                if (contact.getTempSession() != null) {
                    tempSessionSign = contact.getTempSession().getSessionSign();
                }
            }
            MessageRsState qqRsState = getPeerAddr(contact, msg);
            QlinkAppUtil.Log.info(TAG, QlinkAppUtil.Log.LEVEL,
                    "[" + msgId + "] syncFileStateTo "
                            + " contact:" + peerId
                            + " state:" + state
                            + " peerip:" + QlinkNetworkUtil.intToIp(qqRsState.ip)
                            + " peerport:" + qqRsState.port
                            + " errCode:" + flag
                            + " tempSessionSign:"
                            + (tempSessionSign == null ? "null" : tempSessionSign));
            this.appInterface.getSignalMgr().syncFileState(qqRsState.ip, qqRsState.port,
                    msgId, Long.valueOf(peerId).longValue(), state,
                    tempSessionSign, flag, null);
        } else {
            QlinkAppUtil.Log.error(TAG, QlinkAppUtil.Log.LEVEL, "[" + msgId
                    + "] syncFileStateTo param=null:");
        }
    }

    /**
     * The contact's address wins; an ip of 0 counts as unknown. Example: the contact has ip 0, so
     * the message's ip and port are used, and the message's port replaces the contact's. With
     * neither source, the fields keep whatever a new MessageRsState starts with.
     */
    protected MessageRsState getPeerAddr(QlinkContact curContact,
            QlinkMessage msg) {
        MessageRsState mrs = new MessageRsState(this);

        if (curContact != null) {
            mrs.ip = curContact.getIp();
            mrs.port = curContact.getPort();
            QlinkAppUtil.Log.info(TAG, QlinkAppUtil.Log.LEVEL,
                    "getIpAddrForRecv. use contact");
        }

        // fall back to the address carried by the message
        if (mrs.ip == 0 && msg != null) {
            mrs.ip = msg.getPeerIp();
            mrs.port = msg.getPeerPort();
            QlinkAppUtil.Log.info(TAG, QlinkAppUtil.Log.LEVEL,
                    "getIpAddrForRecv. use msg");
        }

        return mrs;
    }

    /**
     * Returns null for a null message. The uin is resolved in order: the message's xy uin. If that
     * is 0 and the local access point is on, the own account uin. If still 0 and we are joined to
     * the peer's access point, msg.peerUin parsed as a long. Without peer ability info the peer
     * version is the string "null" and the scenario is 0.
     */
    protected Ql2QQExtraTransInfo buildExtraTransInfo(QlinkMessage msg) {
        if (msg == null) {
            return null;
        } else {
            QlinkUsrAbility selfUsrAbility = this.appInterface.getDataManager()
                    .getSelfInfo().getUsrAbility();
            long xuin = msg.getXyUin();
            if ((long) 0 == xuin) {
                if (QlinkWifiAP.isApEnabled()) {
                    xuin = this.appInterface.getLongAccountUin();
                }
                if (0L == xuin && this.appInterface.getNetworkMgr().isConnectedToPeerAp()) {
                    xuin = Long.valueOf(msg.peerUin).longValue();
                }
            }

            QlinkUsrAbility peerQue = msg.getPeerAbility();

            int curScenary = peerQue != null ? peerQue.getCurScenary()
                    : 0;

            return new Ql2QQExtraTransInfo(xuin, selfUsrAbility.getVersion(),
                    peerQue != null ? peerQue.getVersion() : "null", curScenary);
        }
    }

    /**
     * Average receive rate in bytes per second, counted from the start size. Sent messages, an
     * unset start time, no progress or zero elapsed time all give 0. Example: transferred
     * 5,000,000, start size 1,000,000, 2000 ms elapsed: 4,000,000 * 1000 / 2000 = 2,000,000.
     */
    protected int calcSpeed(QlinkMessage msg) {
        int speed = 0;

        if (msg != null && !msg.isSend) {
            if (0L != msg.getStartTime()) {
                long bytes = msg.getTransferedSize() - msg.getStartSize();
                long time = System.currentTimeMillis() - msg.getStartTime();

                if (bytes > 0L && time > 0L) {
                    speed = (int) (bytes * 1000L / time);
                }
            }
        }

        return speed;
    }

    /**
     * The local named msgId holds the calcSpeed result, not an id. The log shows the old state
     * before setState replaces it. Payload order for code 3: message id, new state, flag,
     * nErrCode, average speed, in speed, out speed, ssid (always null here), extra info.
     */
    public void updateMsgStatus(QlinkMessage msg, int msgerr, int flag,
            int nErrCode) {
        if (null == msg) {
            QlinkAppUtil.Log.error(TAG, QlinkAppUtil.Log.LEVEL,
                    "updateMsgStatus msg=null");
            return;
        }
        int msgId = 0;
        int inSp = 0;
        int outSp = 0;
        if (msg != null) {
            msgId = calcSpeed(msg);
            inSp = msg.getInSpeed();
            outSp = msg.getOutSpeed();
        }

        // Never null here because msg is non-null, so the toString call in the log below cannot
        // throw.
        Ql2QQExtraTransInfo etinfo = buildExtraTransInfo(msg);
        String nssid = null;
        QlinkAppUtil.Log.info(TAG, QlinkAppUtil.Log.LEVEL, "["
                + msg.msgId
                + "] updateMsgStatus: "
                + msg.state + "->" + msgerr + " errcode:"
                + flag + " exErrCode" + nErrCode + " pjSpeed:"
                + msgId + " inSpeed:" + inSp + " outSpeed:"
                + outSp + " ssid:" + nssid + " etinfo:"
                + etinfo.toString());
        msg.setState(msgerr);
        QlinkProxyForQQ.getInstance().notifyQQ(3, new Object[] {
                Long.valueOf(msg.msgId), Integer.valueOf(msgerr),
                Integer.valueOf(flag), Integer.valueOf(nErrCode),
                Integer.valueOf(msgId), Integer.valueOf(inSp),
                Integer.valueOf(outSp), nssid, etinfo });
    }

}
