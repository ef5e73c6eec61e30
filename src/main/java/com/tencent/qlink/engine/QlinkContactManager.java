package com.tencent.qlink.engine;

import com.tencent.mobileqq.R;
import com.tencent.qlink.adapter.QlinkLoyalObs;
import com.tencent.qlink.data.QlinkContact;
import com.tencent.qlink.data.QlinkJudgeResult;
import com.tencent.qlink.util.QlinkAppUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The phones that the engine (QlinkLogicEngine) finds nearby and the connect asked to one of them,
 * as the discover and connect screens see them. It watches the engine and tells their listeners
 * (QlinkEngineListenser): onStateChanged when the phones found change, onDeviceChanged while a
 * connect waits, onFileSendResult with the connect's result code (0 connected, 3 with its tip when
 * the peer is busy or turns the connect down, -1 failed). The engine judges every phone it finds
 * open (status 0, code 0), so no judge request goes to a server.
 */
public class QlinkContactManager extends QlinkLogicEngineListenser {
    private final QlinkLogicEngine engine;
    private final Map<String, QlinkContact> contacts = new LinkedHashMap<String, QlinkContact>();
    private final List<QlinkEngineListenser> listeners = new CopyOnWriteArrayList<QlinkEngineListenser>();
    String judgingUin;

    QlinkContactManager(QlinkLogicEngine engine) {
        this.engine = engine;
    }

    void addListener(QlinkEngineListenser listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    void removeListener(QlinkEngineListenser listener) {
        listeners.remove(listener);
    }

    public QlinkContact findContact(String uin) {
        return contacts.get(uin);
    }

    public QlinkContact findContact(long uin) {
        return findContact(String.valueOf(uin));
    }

    public List<String> getUinList() {
        return new ArrayList<String>(contacts.keySet());
    }

    /** A new search: the phones of the last one are forgotten. */
    public void startSearch() {
        contacts.clear();
        engine.startAutoDiscover();
    }

    /** Asks the engine to connect to the phone. */
    public void requestJudge(String uin) {
        engine.connect(uin);
    }

    /** Sends a judge request to the server; none is needed here (see the class), so none is sent. */
    public boolean sendRequest(int code, long uin, int retryCode, String selfUin) {
        return false;
    }

    /** Whether the judge result comes with a tip of the server's; there is none here. */
    public boolean needsTip() {
        return false;
    }

    public boolean isFriend(long uin) {
        return engine.getAppInterface().getQlinkLoyalObs().isMyFriend(String.valueOf(uin));
    }

    public String getSelfUin() {
        return engine.getAppInterface().getCurrentAccountUin();
    }

    /** The uin as it may be written to the log. */
    public String resolveUin(long uin) {
        return QlinkAppUtil.formatUin(uin);
    }

    public String format(long uin) {
        return resolveUin(uin);
    }

    @Override
    public void onUserCome(Set<Long> peers) {
        QlinkLoyalObs loyalObs = engine.getAppInterface().getQlinkLoyalObs();
        for (Long peer : peers) {
            String uin = String.valueOf(peer);
            if (!contacts.containsKey(uin)) {
                contacts.put(uin, new QlinkContact(peer.longValue(), loyalObs.getNickOf(uin),
                        new QlinkContact.JudgeInfo(0, new QlinkJudgeResult(0, null, 0))));
                loyalObs.fetchAvatarAsync(uin);
            }
        }
        for (QlinkEngineListenser listener : listeners) {
            listener.onStateChanged(true);
        }
    }

    @Override
    public void onUserGone(Set<Long> peers) {
        for (Long peer : peers) {
            contacts.remove(String.valueOf(peer));
        }
        for (QlinkEngineListenser listener : listeners) {
            listener.onStateChanged(true);
        }
    }

    @Override
    public void onConnecting(long uin, String nick) {
        for (QlinkEngineListenser listener : listeners) {
            listener.onDeviceChanged(String.valueOf(uin));
        }
    }

    @Override
    public void onConnected(long uin) {
        connectResult(String.valueOf(uin), true, 0, null);
    }

    @Override
    public void onConnectedFailed(int errCode) {
        connectResult(judgingUin, false, -1, null);
    }

    @Override
    public void onConnectError(int errCode) {
        connectResult(judgingUin, false, -1, null);
    }

    @Override
    public void onConnectedPeerBusy() {
        connectResult(judgingUin, false, 3, engine.getAppInterface().getApp().getString(R.string.qlink_transfer_peer_busy));
    }

    /** The phone turned the connect down (the auto-discover processor's answer of mode 2). */
    @Override
    public void onConnectCancelled() {
        onConnectedPeerBusy();
    }

    private void connectResult(String uin, boolean success, int result, String tips) {
        for (QlinkEngineListenser listener : listeners) {
            listener.onFileSendResult(uin, success, result, null, 0, tips);
        }
    }
}
