/*
 * Handles the outcome of an active same-network check for a contact. On success it records the
 * contact's address and port, creating and adding the contact if it is absent, and sets same-net
 * state 0. On failure the contact still counts as same-net if its extra info carries a same-net
 * flag of 1; otherwise its state becomes 2. If a judge was pending for the contact, the callback
 * clears it and notifies listeners. It always reports the result, with detect type 0 when seq is 0
 * and 1 otherwise.
 */
package unnamed;

import com.tencent.qlink.core.contactmgr.QlinkContactMgr;
import com.tencent.qlink.core.contactmgr.QlinkNbyContactDetector;
import com.tencent.qlink.data.QlinkContact;
import com.tencent.qlink.data.QlinkJudgeResult;
import com.tencent.qlink.data.QlinkUsrExtraInfo;
import com.tencent.qlink.util.QlinkAppUtil;
import com.tencent.qlink.util.QlinkUIUtil;
import com.tencent.qlink.util.QlinkUtil;

import cooperation.qlink.QLAndQQStructDef;

public class VerifySameNetCallback implements QlinkNbyContactDetector.IVerifySameNetContactCallBack {
    final QlinkContactMgr contactMgr;

    public VerifySameNetCallback(QlinkContactMgr qlinkContactMgr) {
        this.contactMgr = qlinkContactMgr;
    }

    @Override
    public void onVerifySameNetContact(boolean res, String contact, int target_uip, short target_port, final long seq) {
        boolean isSameNetContact = false;
        QlinkContact qlinkContact = QlinkContactMgr.getEngine(this.contactMgr).getContactList().findContact(contact);
        if (res) {
            if (qlinkContact != null) {
                // Keeps the existing contact's net sequence, whereas a newly created contact below
                // gets 0.
                this.contactMgr.setContactNetInfo(qlinkContact, target_uip, target_port, qlinkContact.getNetSeq());
            } else {
                QlinkAppUtil.Log.w("QlinkContactMgr", QlinkAppUtil.Log.DEFAULT_LEVEL, "onVerifySameNetContact:" + contact + " is not exist. add it");
                qlinkContact = new QlinkContact(contact);
                this.contactMgr.setContactNetInfo(qlinkContact, target_uip, target_port, 0L);
                QlinkContactMgr.getEngine(this.contactMgr).getContactList().addContact(qlinkContact);
            }
            qlinkContact.setSameNetState(0);
            isSameNetContact = true;
        } else if (qlinkContact != null) {
            QlinkUsrExtraInfo extraInfo = qlinkContact.getExtraInfo();
            if (extraInfo != null && 1 == extraInfo.getNetInfo().getSameNetFlag()) {
                isSameNetContact = true;
                qlinkContact.setSameNetState(0);
                // With seq 0 the fallback judge result is applied directly; with any other seq it
                // is stored as pending.
                if (0 == seq) {
                    qlinkContact.setJudgeResult(new QlinkJudgeResult(1, null, 90, 120, 1, 0, 0, null));
                } else {
                    qlinkContact.setPendingJudgeResult(new QlinkJudgeResult(1, null, 90, 120, 1, 0, 0, null));
                }
            } else {
                qlinkContact.setSameNetState(2);
            }
        }
        // Listeners are notified only when a judge was pending. Success sends true with code 0; a
        // failure with flag 1 sends true with code 1; any other failure sends false with code 1000
        // and the not-same-net tip.
        if (QlinkContactMgr.getPendingJudge(this.contactMgr, contact) != null) {
            QlinkContactMgr.removePendingJudge(this.contactMgr, contact);
            QlinkAppUtil.Log.i("QlinkContactMgr", QlinkAppUtil.Log.DEFAULT_LEVEL, "onVerifySameNetContact. notify judge result. contact:" + contact);
            if (res) {
                QlinkContactMgr.getEngine(this.contactMgr).getStateMgr().notifyListeners(2, new Object[]{contact, Boolean.valueOf(true), Integer.valueOf(0), null, Integer.valueOf(0), null});
            } else if (isSameNetContact) {
                QlinkContactMgr.getEngine(this.contactMgr).getStateMgr().notifyListeners(2, new Object[]{contact, Boolean.valueOf(true), Integer.valueOf(1), null, Integer.valueOf(0), null});
            } else {
                QlinkContactMgr.getEngine(this.contactMgr).getStateMgr().notifyListeners(2, new Object[]{contact, Boolean.valueOf(false), Integer.valueOf(1000), null, Integer.valueOf(0), QlinkUIUtil.getNotSameNetTips(QlinkContactMgr.getEngine(this.contactMgr).getContext())});
            }
        }
        int detectType = 0 == seq ? 0 : 1;
        QlinkUtil.reportEvent(new QLAndQQStructDef.ReportNbFileChannelDetect(res, detectType, contact, null));
    }
}
