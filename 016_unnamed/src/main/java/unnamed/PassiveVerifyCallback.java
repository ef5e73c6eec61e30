/*
 * Callback for a passive same-network check of a contact. It reports the result and the contact
 * uin as a ReportNbFileChannelDetect event with detect type 2.
 */
package unnamed;

import com.tencent.qlink.core.contactmgr.QlinkNbyContactDetector.IPassiveVerifySameNetContactCallBack;
import com.tencent.qlink.util.QlinkUtil;

import cooperation.qlink.QLAndQQStructDef;

class PassiveVerifyCallback implements IPassiveVerifySameNetContactCallBack {
    final SignalReceiveCallback receiveCallback;

    PassiveVerifyCallback(SignalReceiveCallback signalReceiveCallback) {
        this.receiveCallback = signalReceiveCallback;
    }

    @Override
    public void onPassiveVerifySameNetContact(boolean res, String contactUin, int target_uip, short target_port) {
        // Detect type 2 keeps passive checks apart from the 0 and 1 that VerifySameNetCallback
        // reports for active checks.
        QlinkUtil.reportEvent(new QLAndQQStructDef.ReportNbFileChannelDetect(res, 2, contactUin, null));
    }
}
