/*
 * Receives connection and message events from the link engine and turns them into state changes on
 * the receive screen it was built with. Arrival and departure events keep the contact list and a
 * pending-uin set in step. When no peer is chosen yet, an arrival auto-connects to the first user
 * in the set. The connection callbacks only record numeric states through changeConnState.
 * onDisposeUser accepts the peer and starts receiving once a nonzero pair key arrives. The first
 * message-store change that matches the current peer opens the transfer screen, and the activity's
 * paired flag keeps that from happening twice.
 */
package unnamed;

import com.tencent.mobileqq.R;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mobileqq.filemanager.util.FileManagerUtil;
import com.tencent.qlink.activity.QlinkRecvDefaultActivity;
import com.tencent.qlink.activity.QlinkTransferActivity;
import com.tencent.qlink.core.QlinkMessage;
import com.tencent.qlink.engine.QlinkLogicEngineListenser;
import com.tencent.qlink.util.QlinkAppUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class RecvEngineListener extends QlinkLogicEngineListenser {
    /**
     * Every callback reads and writes state through static accessors on this activity, so the
     * listener keeps no state of its own.
     */
    final QlinkRecvDefaultActivity activity;

    public RecvEngineListener(QlinkRecvDefaultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUserCome(Set<Long> uins) {

        //autoconnect
        if (0 == QlinkRecvDefaultActivity.getPeerUin(this.activity)) {
            // Takes the first element the set yields without calling hasNext, so the set must be
            // non-empty here; for a hash-based set, which user counts as first depends on
            // iteration order.
            long uin = uins.iterator().next();

            QlinkAppUtil.Log.i(QlinkRecvDefaultActivity.getTag(), QlinkAppUtil.Log.LEVEL, "UI_LOG: onUserCome autoconn" + uin);
            // The auto-connect flag is set before connectPeer, so it is already in place during
            // the connect that follows.
            QlinkRecvDefaultActivity.setAutoConnect(this.activity, true);
            QlinkRecvDefaultActivity.connectPeer(this.activity, uin);
        }

        Iterator iterator = uins.iterator();
        while (iterator.hasNext()) {
            Long uin2 = (Long) iterator.next();
            QlinkAppUtil.Log.i(QlinkRecvDefaultActivity.getTag(), QlinkAppUtil.Log.LEVEL, "UI_LOG: onUserCome " + uin2);
            // A returning user leaves the pending set, which onUserGone fills when the peer
            // vanished while a connection was in progress.
            QlinkRecvDefaultActivity.getPendingUins(this.activity).remove(uin2);
            // The peer, whatever uin it holds after the auto-connect step, is kept out of the
            // contact list; every other arriving user is added.
            if (QlinkRecvDefaultActivity.getPeerUin(this.activity) != uin2.longValue()) {
                QlinkRecvDefaultActivity.addContact(this.activity, uin2.longValue());
            }
        }
    }

    @Override
    public void onUserGone(Set<Long> uins) {
        // A null set is logged and ignored, and null elements are logged and skipped one by one
        // below.
        if (uins == null) {
            QlinkAppUtil.Log.e(QlinkRecvDefaultActivity.getTag(), QlinkAppUtil.Log.LEVEL, "UI_LOG: onUserGone uins=null");
            return;
        }
        Iterator<Long> it = uins.iterator();
        while (it.hasNext()) {
            Long uin = it.next();
            if (uin == null) {
                QlinkAppUtil.Log.e(QlinkRecvDefaultActivity.getTag(), QlinkAppUtil.Log.LEVEL, "UI_LOG: onUserGone uin=null");
            } else {
                QlinkAppUtil.Log.i(QlinkRecvDefaultActivity.getTag(), QlinkAppUtil.Log.LEVEL, "UI_LOG: onUserGone " + uin);
                // The contact is removed before the peer check, so it leaves the list even when
                // the peer is only parked as pending.
                QlinkRecvDefaultActivity.delContact(this.activity, uin.longValue());
                if (uin.longValue() == QlinkRecvDefaultActivity.getPeerUin(this.activity)) {
                    // States 2, 4 and 9 are set by onConnecting, onDisposeUser and
                    // onConnectedSuccess in this class. In those states, and in state 1, losing
                    // the peer is deferred: its uin goes to the pending set so that onUserCome can
                    // clear it if the user reappears. In any other state the failure is shown at
                    // once.
                    if (QlinkRecvDefaultActivity.getConnState(this.activity) == 2 || QlinkRecvDefaultActivity.getConnState(this.activity) == 1 || QlinkRecvDefaultActivity.getConnState(this.activity) == 4 || QlinkRecvDefaultActivity.getConnState(this.activity) == 9) {
                        QlinkAppUtil.Log.i(QlinkRecvDefaultActivity.getTag(), QlinkAppUtil.Log.LEVEL, "UI_LOG: onUserGone:" + QlinkRecvDefaultActivity.getPeerUin(this.activity) + " but is ing. mConnState:" + QlinkRecvDefaultActivity.getConnState(this.activity));
                        QlinkRecvDefaultActivity.getPendingUins(this.activity).add(uin);
                    } else {
                        QlinkRecvDefaultActivity.showConnFailed(this.activity);
                    }
                }
            }
        }
    }

    @Override
    public void onConnecting(long uin, String nick) {
        // State 2 is one of the states onUserGone treats as still in progress.
        QlinkRecvDefaultActivity.changeConnState(this.activity, 2);

        String uinNew = String.valueOf(uin);
        // A nick that equals the uin text, ignoring case, carries no name. For example, uin 12345
        // with nick "12345" leaves the contact as it is, while nick "Bob" refreshes it.
        if (nick != null && !nick.equalsIgnoreCase(uinNew)) {
            QlinkRecvDefaultActivity.refreshContactNick(this.activity, uinNew, nick);
        }
    }

    @Override
    public void onDisposeUser(long uin, int channel, Bundle info) {

        // The first user to arrive here becomes the peer when none is set. After that, a request
        // from any other uin is logged and dropped.
        if (QlinkRecvDefaultActivity.getPeerUin(this.activity) == 0) {
            QlinkRecvDefaultActivity.setPeerUin(this.activity, uin);
        }
        if (QlinkRecvDefaultActivity.getPeerUin(this.activity) != uin) {
            QlinkAppUtil.Log.e(QlinkRecvDefaultActivity.getTag(), QlinkAppUtil.Log.LEVEL, "UI_LOG: onDisposeUser:" + QlinkRecvDefaultActivity.getPeerUin(this.activity) + " peerUin is:" + uin);
            return;
        }
        String peerUin = String.valueOf(uin);
        // Bundle.getInt returns 0 for a missing key, so an absent pair key and an explicit 0 both
        // stop the handshake below, before any state change or acceptUser call.
        int pairyKey = info.getInt("_new_pair_key");
        String uuid = info.getString("_ssid_");
        String nick = info.getString("_nick_");
        if (pairyKey == 0) {
            QlinkAppUtil.Log.e(QlinkRecvDefaultActivity.getTag(), QlinkAppUtil.Log.LEVEL, "UI_LOG: onDisposeUser pairyKey = 0");
            return;
        }
        // The same nick rule as in onConnecting applies, but the nick goes into the loyal
        // observer's table, where the getNickOf call in startRecv reads it back.
        if (nick != null && !nick.equalsIgnoreCase(peerUin)) {
            QlinkRecvDefaultActivity.getApp(this.activity).getQlinkLoyalObs().setNickOf(peerUin, nick);
        }
        // State 4 is set before the user is accepted and receiving starts, so an onUserGone
        // arriving during this step defers instead of failing.
        QlinkRecvDefaultActivity.changeConnState(this.activity, 4);

        QlinkRecvDefaultActivity.getApp(this.activity).getQlinkLogicEngine().acceptUser(QlinkRecvDefaultActivity.getPeerUin(this.activity));
        // The uuid comes from the "_ssid_" extra and is null when that extra is absent.
        QlinkRecvDefaultActivity.getApp(this.activity).getQlinkLoyalObs().startRecv(String.valueOf(uin), QlinkRecvDefaultActivity.getApp(this.activity).getQlinkLoyalObs().getNickOf(String.valueOf(uin)), false, pairyKey, uuid, null);
    }

    /**
     * The connection callbacks from here down each map one engine event to a fixed state code:
     * cancel 6, failure 3, connected 5, disconnected 8, error 7, success 9. Their uin and errCode
     * arguments are not used.
     */
    @Override
    public void onConnectCancelled() {
        QlinkRecvDefaultActivity.changeConnState(this.activity, 6);
    }

    @Override
    public void onConnectedFailed(int errCode) {
        QlinkRecvDefaultActivity.changeConnState(this.activity, 3);
    }

    @Override
    public void onConnected(long uin) {
        QlinkRecvDefaultActivity.changeConnState(this.activity, 5);
    }

    @Override
    public void onPeerInfoChanged(long uin) {
        // The event carries only the uin, so the nick is read from the loyal observer's table.
        QlinkRecvDefaultActivity.refreshContactNick(this.activity, String.valueOf(uin), QlinkRecvDefaultActivity.getApp(this.activity).getQlinkLoyalObs().getNickOf(String.valueOf(uin)));
    }

    @Override
    public void onDisconnected(long uin) {
        QlinkRecvDefaultActivity.changeConnState(this.activity, 8);
    }

    @Override
    public void onConnectError(int errCode) {
        QlinkRecvDefaultActivity.changeConnState(this.activity, 7);
    }

    @Override
    public void onConnectedSuccess() {
        QlinkRecvDefaultActivity.changeConnState(this.activity, 9);
    }

    @Override
    public void onMessageStoreChanged(boolean bSend, ArrayList<QlinkMessage> msgList) {

        // Runs only once per screen: setPaired marks it handled, so later store changes do
        // nothing; a failed check clears the mark again.
        if (!QlinkRecvDefaultActivity.isPaired(activity)) {
            if (0 != QlinkRecvDefaultActivity.getPeerUin(activity)) {
                QlinkRecvDefaultActivity.setPaired(activity, true);
                String peerNumber = String.valueOf(QlinkRecvDefaultActivity.getPeerUin(activity));
                // The check passes only if the engine's first stored message belongs to the
                // current peer. peerUin2 stays null when the list is empty, its first entry is
                // null or that entry's uin is 0, and equalsIgnoreCase(null) is false, so all of
                // these take the error branch.
                List<QlinkMessage> list = QlinkRecvDefaultActivity.getApp(activity).getQlinkLogicEngine().getMessages();
                String peerUin2 = null;
                if (list != null && list.size() > 0) {
                    QlinkMessage msg = list.get(0);
                    if (msg != null && 0 != msg.getPeerUin()) {
                        peerUin2 = String.valueOf(msg.getPeerUin());
                    }
                }
                if (!peerNumber.equalsIgnoreCase(peerUin2)) {
                    //err
                    QlinkAppUtil.Log.e(QlinkRecvDefaultActivity.getTag(), QlinkAppUtil.Log.LEVEL, "UI_LOG: recv file. err2");
                    QlinkRecvDefaultActivity.setPaired(activity, false);
                    return;
                }

                // Only the masked form of the peer number is logged.
                QlinkAppUtil.Log.i(QlinkRecvDefaultActivity.getTag(), QlinkAppUtil.Log.LEVEL,
                        "UI_LOG: recv file. curCount:" + (msgList != null ? msgList.size() : 0) +
                                " from:" + QlinkAppUtil.maskUin(peerNumber));
                boolean isRecvMediaFile = false;
                // Messages without send info are skipped, and the loop stops at the first match,
                // so the messages after it are not inspected.
                if (msgList != null) {
                    Iterator<QlinkMessage> it = msgList.iterator();
                    while (it.hasNext()) {
                        QlinkMessage msg = it.next();
                        QlinkMessage.NBFileSendInfo sendInfo = msg.getFileSendInfo();
                        if (sendInfo != null) {
                            // file types 0 and 2 count as media files
                            int fileType = FileManagerUtil.getFileType(sendInfo.getFilePath());
                            if (fileType == 0 || 2 == fileType) {
                                isRecvMediaFile = true;
                                break;
                            }
                        }
                    }
                }
                // The extras tell the transfer screen the mode, the peer number and whether a
                // media file is among the received files.
                Intent intent3 = new Intent(this.activity, QlinkTransferActivity.class);
                intent3.putExtra("_MODE_", 0);
                intent3.putExtra("_UIN_", peerNumber);
                intent3.putExtra("_FROM_SEARCH_PAGE_", true);
                intent3.putExtra("_RECV_MEDIAFILE_", isRecvMediaFile);
                intent3.putExtra("_FROM_QLINK_START_", true);
                // When the app is running in the background, the transfer-page and keep-observer
                // flags are set before the activity starts, and this screen is not finished.
                if (QlinkRecvDefaultActivity.getApp(this.activity).isBackgroundRuning()) {
                    QlinkAppUtil.Log.e(QlinkRecvDefaultActivity.getTag(), QlinkAppUtil.Log.LEVEL, "UI_LOG: onMessageStoreChanged isBackgroundRuning set inTransPage");
                    intent3.putExtra("_BACKGROUND_START_", true);
                    QlinkRecvDefaultActivity.getApp(this.activity).getQlinkLoyalObs().setInTransPage(true);
                    QlinkRecvDefaultActivity.setKeepLoyalObserver(this.activity, true);
                    this.activity.startActivity(intent3);
                    this.activity.overridePendingTransition(R.anim.qlink_switch_activity_in, R.anim.qlink_switch_activity_out);
                    return;
                }
                QlinkAppUtil.Log.i(QlinkRecvDefaultActivity.getTag(), QlinkAppUtil.Log.LEVEL, "UI_LOG: recv msg enter transfer page");
                this.activity.startActivity(intent3);
                this.activity.overridePendingTransition(R.anim.qlink_switch_activity_in, R.anim.qlink_switch_activity_out);
                // Only the foreground path closes this screen after starting the transfer screen.
                this.activity.finish();
            } else {
                //err
                QlinkAppUtil.Log.e(QlinkRecvDefaultActivity.getTag(), QlinkAppUtil.Log.LEVEL, "UI_LOG: recv file. connuin = 0");
            }
        }
    }
}
