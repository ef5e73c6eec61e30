/*
 * Signal reply listener that forwards each contact list reply to
 * QlinkContactMgr.handleContactListReply, passing every argument unchanged and in the same order,
 * together with the manager it was built with.
 */
package unnamed;

import com.tencent.qlink.core.contactmgr.QlinkContactMgr;
import com.tencent.qlink.core.signalmgr.QlinkSignalMgrListener;

import java.util.List;

/**
 * 信令回包的回调，转交给QlinkContactMgr处理
 */
public class ContactSignalReply extends QlinkSignalMgrListener.Reply {
    final QlinkContactMgr manager;

    public ContactSignalReply(QlinkContactMgr manager) {
        this.manager = manager;
    }

    @Override
    public void onContactListReply(boolean isReqSucc, String busniessData, List peers, int detailSuccCount, int detailParseCount,
                    byte[] spData, int sourceType) {
        QlinkContactMgr.handleContactListReply(manager, isReqSucc, busniessData, peers, detailSuccCount, detailParseCount, spData, sourceType);
    }
}
