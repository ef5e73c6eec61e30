/*
 * Handles incoming signal messages for the contact manager and turns them into contact-list
 * updates and replies. Sniffing and sniffing responses send this device's Nby info to any peer the
 * manager reports as new, and every sniff is answered. Nby info and contact info messages, and
 * their responses, are dropped when the sender uin equals our own. Otherwise they update the peer
 * profile, may mark the sender same-net and reply, and then notify the same-net judge result.
 * Server pushes rebuild or patch the notified contact list, schedule a user list fetch, answer
 * nearby-ability queries or forward judge results.
 */
package unnamed;

import android.os.Handler;

import com.tencent.qlink.core.contactmgr.QlinkContactMgr;
import com.tencent.qlink.core.network.QlinkNetworkUtil;
import com.tencent.qlink.core.signalmgr.QlinkSignalMgr.DefaultOnReceiveCallback;
import com.tencent.qlink.data.QlinkContact;
import com.tencent.qlink.data.QlinkContactUpdateInfo;
import com.tencent.qlink.data.QlinkContactUpdateInfo.ContactInfo;
import com.tencent.qlink.data.QlinkJudgeResult;
import com.tencent.qlink.data.QlinkNbInfo;
import com.tencent.qlink.data.QlinkUsrExtraInfo;
import com.tencent.qlink.data.QlinkUsrProfileEx;
import com.tencent.qlink.util.QlinkAppUtil;

import java.util.ArrayList;
import java.util.List;

public class SignalReceiveCallback extends DefaultOnReceiveCallback {
    final QlinkContactMgr contactMgr;

    public SignalReceiveCallback(QlinkContactMgr qlinkContactMgr) {
        super();
        contactMgr = qlinkContactMgr;
    }

    /**
     * Every sniff is answered with a sniffing response carrying reserved value 1 and echoing the
     * sender's sequence as its cookie, whether or not the peer is new.
     */
    @Override
    public void onRecvSniffing(int contactIP, short contactPort, int reserved, long signalSeq) {
        QlinkAppUtil.Log.i("QlinkContactMgr", QlinkAppUtil.Log.DEFAULT_LEVEL, "onRecvSniffing <- from " + " ip" + QlinkNetworkUtil.ipToString(contactIP) + " port:" + contactPort + " reserved:" + reserved + " cookie:" + signalSeq);
        // Only a peer the manager reports as new gets our Nby info, so repeated sniffs from a
        // known ip and port do not resend it.
        if (QlinkContactMgr.isNewPeer(contactMgr, contactIP, contactPort)) {
            QlinkContactMgr.sendNbyInfoToPeer(contactMgr, contactIP, contactPort);
        }
        QlinkAppUtil.Log.i("QlinkContactMgr", QlinkAppUtil.Log.DEFAULT_LEVEL, "onRecvSniffing. sendsniffingresp -> " + " ip" + QlinkNetworkUtil.ipToString(contactIP) + " port:" + contactPort);
        QlinkContactMgr.getEngine(contactMgr).getSignalSender().sendSniffingResp(contactIP, contactPort, 1, signalSeq);
    }

    /**
     * Unlike onRecvSniffing, no response is sent back here, so two peers do not keep answering
     * each other; a new peer still gets our Nby info.
     */
    @Override
    public void onRecvSniffingResp(int contactIP, short contactPort, int reserved, final long signalSeq) {
        QlinkAppUtil.Log.i("QlinkContactMgr", QlinkAppUtil.Log.DEFAULT_LEVEL, "onRecvSniffingResp <- from" + " ip" + QlinkNetworkUtil.ipToString(contactIP) + " port:" + contactPort + " reserved:" + reserved + " cookie:" + signalSeq);
        if (QlinkContactMgr.isNewPeer(contactMgr, contactIP, contactPort)) {
            QlinkContactMgr.sendNbyInfoToPeer(contactMgr, contactIP, contactPort);
        }
    }

    @Override
    public void onRecvNbyInfo(int contactIP, short contactPort, QlinkUsrProfileEx usrEx, long signalSeq) {
        String strToLog = "onRecvNbyInfo<- from ip:" + QlinkNetworkUtil.ipToString(contactIP) + " port:" + contactPort + " uin:" + usrEx.getUin() + " nick:" + usrEx.getProfile().getNick() + " apOwner:" + usrEx.getApOwner() + " eInfo:" + (usrEx.getExtraInfo() != null ? usrEx.getExtraInfo().toString() : "null") + " cookice:" + signalSeq;
        QlinkAppUtil.Log.i("QlinkContactMgr", QlinkAppUtil.Log.DEFAULT_LEVEL, strToLog);
        // The sender uin is compared with our own ignoring case, and a match returns before any
        // profile update or notification.
        if (QlinkContactMgr.getEngine(contactMgr).getSelfUin().equalsIgnoreCase(usrEx.getUin())) {
            QlinkAppUtil.Log.w("QlinkContactMgr", QlinkAppUtil.Log.DEFAULT_LEVEL, "onRecvNbyInfo<- from self");
            return;
        }
        QlinkContactMgr.updatePeerProfile(contactMgr, contactIP, contactPort, usrEx);
        // Only in the desired mode is the sender marked same-net and sent our contact info, with
        // false, no uin and the incoming sequence; the judge notification below runs in either
        // mode.
        if (QlinkContactMgr.getEngine(contactMgr).getStateMgr().isDesiredMode()) {
            QlinkContactMgr.setContactSameNet(contactMgr, usrEx.getUin(), true);
            QlinkContactMgr.sendContactInfo(contactMgr, contactIP, contactPort, false, null, signalSeq);
        }
        QlinkContactMgr.notifySameNetJudgeResult(contactMgr, usrEx.getUin(), "onRecvNbyInfo<- from ip:" + QlinkNetworkUtil.ipToString(contactIP) + " port:" + contactPort + " uin:" + usrEx.getUin() + " notify judge result of same net");
    }

    /**
     * Follows the same steps as onRecvNbyInfo, except that no contact info is sent back.
     */
    @Override
    public void onRecvNbyInfoResp(int contactIP, short contactPort, QlinkUsrProfileEx usrEx, long signalSeq) {
        String strToLog = "onRecvNbyInfoResp<- from ip:" + QlinkNetworkUtil.ipToString(contactIP) + " port:" + contactPort + " uin:" + usrEx.getUin() + " apOwner:" + usrEx.getApOwner() + " eInfo:" + (usrEx.getExtraInfo() != null ? usrEx.getExtraInfo().toString() : "null") + " cookice:" + signalSeq;
        QlinkAppUtil.Log.i("QlinkContactMgr", QlinkAppUtil.Log.DEFAULT_LEVEL, strToLog);
        if (QlinkContactMgr.getEngine(contactMgr).getSelfUin().equalsIgnoreCase(usrEx.getUin())) {
            QlinkAppUtil.Log.w("QlinkContactMgr", QlinkAppUtil.Log.DEFAULT_LEVEL, "onRecvNbyInfoResp<- from self");
            return;
        }
        QlinkContactMgr.updatePeerProfile(contactMgr, contactIP, contactPort, usrEx);
        if (QlinkContactMgr.getEngine(contactMgr).getStateMgr().isDesiredMode()) {
            QlinkContactMgr.setContactSameNet(contactMgr, usrEx.getUin(), true);
        }
        QlinkContactMgr.notifySameNetJudgeResult(contactMgr, usrEx.getUin(), "onRecvNbyInfoResp<- from ip:" + QlinkNetworkUtil.ipToString(contactIP) + " port:" + contactPort + " uin:" + usrEx.getUin() + " notify judge result of same net");
    }

    @Override
    public void onRecvContactInfo(int contactIP, short contactPort, QlinkUsrProfileEx usrEx, long signalSeq) {
        QlinkAppUtil.Log.i("QlinkContactMgr", QlinkAppUtil.Log.DEFAULT_LEVEL, "onRecvContactInfo<- from ip:" + QlinkNetworkUtil.ipToString(contactIP) + " port:" + contactPort + " uin:" + usrEx.getUin() + " apOwner:" + usrEx.getApOwner() + " eInfo:" + (usrEx.getExtraInfo() != null ? usrEx.getExtraInfo().toString() : "null") + " cookice:" + signalSeq);
        if (QlinkContactMgr.getEngine(contactMgr).getSelfUin().equalsIgnoreCase(usrEx.getUin())) {
            QlinkAppUtil.Log.w("QlinkContactMgr", QlinkAppUtil.Log.DEFAULT_LEVEL, "onRecvContactInfo<- from self");
            return;
        }
        QlinkContactMgr.updatePeerProfile(contactMgr, contactIP, contactPort, usrEx);
        // This reply is sent in every mode, unlike in onRecvNbyInfo, and passes true and the
        // sender's uin with the incoming sequence.
        QlinkContactMgr.sendContactInfo(contactMgr, contactIP, contactPort, true, usrEx.getUin(), signalSeq);
        QlinkContactMgr.notifySameNetJudgeResult(contactMgr, usrEx.getUin(), "onRecvContactInfo<- from ip:" + QlinkNetworkUtil.ipToString(contactIP) + " port:" + contactPort + " uin:" + usrEx.getUin() + " notify judge result of same net");
        // A sequence of exactly 8888, or an enabled Wi-Fi hotspot on this device, triggers a check
        // of whether this contact is connected to our access point, using the current AP SSID and
        // the sender ip.
        if (8888L == signalSeq || QlinkContactMgr.getEngine(contactMgr).getWifiApMgr().isApEnabled()) {
            QlinkAppUtil.Log.i("QlinkContactMgr", QlinkAppUtil.Log.DEFAULT_LEVEL, "check contact:" + usrEx.getUin() + " had connected my wifiap");
            QlinkContactMgr.getEngine(contactMgr).getApClientChecker().checkContactConnected(QlinkNetworkUtil.getCurApSsid(), contactIP, usrEx.getUin());
        }
    }

    /**
     * Ends the contact info exchange: it updates the profile and notifies the judge result,
     * without replying, marking same-net or checking the hotspot.
     */
    @Override
    public void onRecvContactInfoResp(int contactIP, short contactPort, QlinkUsrProfileEx usrEx, long signalSeq) {
        String strToLog = "onRecvContactInfoResp<- from ip:" + QlinkNetworkUtil.ipToString(contactIP) + " port:" + contactPort + " uin:" + usrEx.getUin() + " apOwner:" + usrEx.getApOwner() + " eInfo:" + (usrEx.getExtraInfo() != null ? usrEx.getExtraInfo().toString() : "null") + " cookice:" + signalSeq;
        QlinkAppUtil.Log.i("QlinkContactMgr", QlinkAppUtil.Log.DEFAULT_LEVEL, strToLog);
        if (QlinkContactMgr.getEngine(contactMgr).getSelfUin().equalsIgnoreCase(usrEx.getUin())) {
            QlinkAppUtil.Log.w("QlinkContactMgr", QlinkAppUtil.Log.DEFAULT_LEVEL, "onRecvContactInfoResp<- from self");
            return;
        }
        QlinkContactMgr.updatePeerProfile(contactMgr, contactIP, contactPort, usrEx);
        QlinkContactMgr.notifySameNetJudgeResult(contactMgr, usrEx.getUin(), "onRecvContactInfoResp<- from ip:" + QlinkNetworkUtil.ipToString(contactIP) + " port:" + contactPort + " uin:" + usrEx.getUin() + " notify judge result of same net");
    }

    @Override
    public void onRecvExitCmd(int contactIP, short contactPort, long uin, int reason) {
        QlinkAppUtil.Log.i("QlinkContactMgr", QlinkAppUtil.Log.DEFAULT_LEVEL, "onRecvExitCmd <- from ip:" + QlinkNetworkUtil.ipToString(contactIP) + " port:" + contactPort + " uin:" + uin + " type:" + reason);
        // The numeric uin is converted to a string because findContact and removeContact take
        // string uins.
        QlinkContact qlinkContact = QlinkContactMgr.getEngine(contactMgr).getContactList().findContact(String.valueOf(uin));
        // The contact is marked offline before removal so the object reflects the exit. Removal
        // still runs when no contact was found.
        if (qlinkContact != null) {
            qlinkContact.markOffline();
        }
        QlinkContactMgr.getEngine(contactMgr).getContactList().removeContact(String.valueOf(uin), true, true, true);
    }

    @Override
    public void onPushNotifyList(long seq, QlinkContactUpdateInfo contactUpdateInfo) {
        // A null update is logged and ignored, and so is any push that arrives outside the desired
        // mode.
        if (contactUpdateInfo == null) {
            QlinkAppUtil.Log.e("QlinkContactMgr", QlinkAppUtil.Log.DEFAULT_LEVEL, "onPushNotifyList updateinfo = null");
        } else if (!QlinkContactMgr.getEngine(contactMgr).getStateMgr().isDesiredMode()) {
            QlinkAppUtil.Log.w("QlinkContactMgr", QlinkAppUtil.Log.DEFAULT_LEVEL, "onPushNotifyList. but is not desired mode. return!!!");
        } else {
            QlinkAppUtil.Log.i("QlinkContactMgr", QlinkAppUtil.Log.DEFAULT_LEVEL, "onPushNotifyList sessionid" + seq + " optype:" + contactUpdateInfo.opType);
            Handler handler;
            // opType 0 replaces the whole notified list, 1 applies per-contact changes, 2
            // schedules a full user list fetch, and other values do nothing.
            switch (contactUpdateInfo.opType) {
                case 0:
                    List<String> uinsInNotifyList = new ArrayList<>();
                    // An empty full list clears contacts with true as the third flag, while a
                    // non-empty one clears with false before re-adding. syncNotifyList then
                    // receives an empty list.
                    if (contactUpdateInfo.contacts == null || contactUpdateInfo.contacts.size() == 0) {
                        QlinkAppUtil.Log.i("QlinkContactMgr", QlinkAppUtil.Log.DEFAULT_LEVEL, "onPushNotifyList all. but no any contact...");
                        QlinkContactMgr.getEngine(contactMgr).getContactList().clearContacts(true, false, true);
                    } else {
                        QlinkContactMgr.getEngine(contactMgr).getContactList().clearContacts(true, false, false);
                        // Each pushed contact is added with the flag false, has its profile
                        // updated and its uin collected. Listeners get event 1 with true once,
                        // after the loop.
                        for (ContactInfo ci : (List<ContactInfo>) contactUpdateInfo.contacts) {
                            QlinkAppUtil.Log.i("QlinkContactMgr", QlinkAppUtil.Log.DEFAULT_LEVEL, "onPushNotifyList all. find contact:" + ci.profile.getUin());
                            QlinkContactMgr.addNotifiedContact(contactMgr, ci.profile.getUin(), ci.profile.getDetail().getValue(), false);
                            QlinkContactMgr.updateNotifiedProfile(contactMgr, ci.profile);
                            uinsInNotifyList.add(ci.profile.getUin());
                        }
                        QlinkContactMgr.getEngine(contactMgr).getStateMgr().notifyListeners(1, new Object[]{Boolean.valueOf(true)});
                    }
                    // Called for both empty and non-empty pushes. For example, three pushed
                    // contacts yield a three-uin list, and an empty push yields an empty one.
                    QlinkContactMgr.syncNotifyList(contactMgr, uinsInNotifyList);
                    break;
                case 1:
                    if (contactUpdateInfo.contacts == null || contactUpdateInfo.contacts.size() == 0) {
                        QlinkAppUtil.Log.w("QlinkContactMgr", QlinkAppUtil.Log.DEFAULT_LEVEL, "onPushNotifyList diff. but no any contact...");
                    } else {
                        // changeType 2 adds the contact with the flag true, 3 removes it, and 1 is
                        // only logged; any other value is skipped.
                        for (ContactInfo contactInfo : (List<ContactInfo>) contactUpdateInfo.contacts) {
                            if (2 == contactInfo.changeType) {
                                QlinkContactMgr.addNotifiedContact(contactMgr, contactInfo.profile.getUin(), contactInfo.profile.getDetail().getValue(), true);
                                QlinkAppUtil.Log.i("QlinkContactMgr", QlinkAppUtil.Log.DEFAULT_LEVEL, "onPushNotifyList add. find contact:" + contactInfo.profile.getUin());
                                QlinkContactMgr.updateNotifiedProfile(contactMgr, contactInfo.profile);
                            } else if (3 == contactInfo.changeType) {
                                QlinkContactMgr.getEngine(contactMgr).getContactList().removeContact(contactInfo.profile.getUin(), true, false, true);
                                // If removeContact with these flags leaves the uin findable, that
                                // contact is marked offline as well.
                                QlinkContact tmp = QlinkContactMgr.getEngine(contactMgr).getContactList().findContact(contactInfo.profile.getUin());
                                if (tmp != null) {
                                    tmp.markOffline();
                                }
                            } else if (1 == contactInfo.changeType) {
                                QlinkAppUtil.Log.w("QlinkContactMgr", QlinkAppUtil.Log.DEFAULT_LEVEL, "onPushNotifyList default. don'konw how to handle. contact:" + contactInfo.profile.getUin());
                            }
                        }
                    }
                    break;
                case 2:
                    QlinkAppUtil.Log.i("QlinkContactMgr", QlinkAppUtil.Log.DEFAULT_LEVEL, "onPushNotifyList goto getUserList...");
                    // A Handler built with no arguments binds to the calling thread's Looper, so
                    // this push must arrive on a Looper thread. The fetch runs on that thread 500
                    // ms later.
                    handler = new Handler();
                    handler.postDelayed(new UserListFetchTask(this), 500);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onPushNearbyAbilityResult(long fromUin, long reqMgrID, boolean bNeedTips, int timeOut, int peerIp, short peerPort, QlinkUsrExtraInfo eInfo, byte[] pbAbiInfo) {
        QlinkAppUtil.Log.i("QlinkContactMgr", QlinkAppUtil.Log.DEFAULT_LEVEL, "onPushNearbyAbilityResult fromUin:" + fromUin + " bNeedTips:" + bNeedTips + " timeOut:" + timeOut + "] peerIp[" + QlinkNetworkUtil.ipToString(peerIp) + "] peerPort[" + peerPort + " eInfo=" + (eInfo != null ? eInfo.toString() : "null"));
        // Answers the query by reporting our Nb info, together with the received pbAbiInfo, to the
        // asking uin. If no Nb info is available, only an error is logged.
        QlinkNbInfo nbInfo = QlinkContactMgr.getEngine(contactMgr).getContactList().getNbInfo();
        if (nbInfo != null) {
            QlinkAppUtil.Log.i("QlinkContactMgr", QlinkAppUtil.Log.DEFAULT_LEVEL, "onPushNearFieldAbiQuery. and report nbinfo:{" + nbInfo.toString() + "} fromUin:" + fromUin);
            QlinkContactMgr.getEngine(contactMgr).getSignalSender().reportNbInfo(nbInfo, fromUin, pbAbiInfo);
        } else {
            QlinkAppUtil.Log.e("QlinkContactMgr", QlinkAppUtil.Log.DEFAULT_LEVEL, "onPushNearFieldAbiQuery get nbinfo failed fromUin:" + fromUin);
        }
        // With a peer ip of 0, passive verification is skipped. Otherwise the asking uin is
        // checked at the given ip and port, and PassiveVerifyCallback reports the outcome.
        if (peerIp != 0) {
            QlinkAppUtil.Log.i("QlinkContactMgr", QlinkAppUtil.Log.DEFAULT_LEVEL, "onPushNearbyAbilityResult. goto passiveVerifySameNetForContact ->" + fromUin);
            QlinkContactMgr.getNbyContactDetector(contactMgr).passiveVerifySameNetForContact(String.valueOf(fromUin), peerIp, peerPort, new PassiveVerifyCallback(this));
        }
    }

    @Override
    public void onPushAioJudgeResult(boolean needRes, long fromUin, QlinkJudgeResult judgeInfo, int peerIp, short peerPort, QlinkUsrExtraInfo eInfo, int seq) {
        QlinkAppUtil.Log.i("QlinkContactMgr", QlinkAppUtil.Log.DEFAULT_LEVEL, "onPushAioJudgeResult contact[" + fromUin + " judgeInfo={" + (judgeInfo != null ? judgeInfo.toString() : "null") + "} peerIp[" + QlinkNetworkUtil.ipToString(peerIp) + "] peerPort[" + peerPort + " eInfo={" + (eInfo != null ? eInfo.toString() : "null") + "} reqSeq[" + seq + "]");
        // When needRes is false, the reported key is the literal _judgepushfailed instead of
        // judgeInfo's key. The judge is then handled with the uin as a string and the push's peer
        // address, extra info and sequence.
        QlinkContactMgr.reportJudgeResult(contactMgr, needRes, judgeInfo.getResult(), !needRes ? "_judgepushfailed" : judgeInfo.getResultKey(), seq);
        QlinkContactMgr.handleJudgeResult(contactMgr, String.valueOf(fromUin), judgeInfo, peerIp, peerPort, eInfo, seq);
    }
}
