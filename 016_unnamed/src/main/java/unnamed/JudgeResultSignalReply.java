/*
 * Signal reply listener that passes each judge-result reply to
 * QlinkContactMgr.handleJudgeResultReply with its arguments unchanged, along with the manager it
 * was constructed with.
 */
package unnamed;

import com.tencent.qlink.core.contactmgr.QlinkContactMgr;
import com.tencent.qlink.core.signalmgr.QlinkSignalMgrListener;
import com.tencent.qlink.data.QlinkJudgeResult;
import com.tencent.qlink.data.QlinkUsrExtraInfo;

/**
 * 用于接收判断关系结果信令的回调
 */
public class JudgeResultSignalReply extends QlinkSignalMgrListener.Reply {
    final QlinkContactMgr manager;

    public JudgeResultSignalReply(QlinkContactMgr manager) {
        this.manager = manager;
    }

    @Override
    public void onJudgeResultReply(boolean isReqSucc, String busniessData, QlinkJudgeResult judgryt, int detailResult, int detailResultInfo,
                    short wlanSdkVer, QlinkUsrExtraInfo sdkExtraInfo, int sourceType) {
        // judgryt is forwarded in the same position, so the argument order here must match
        // handleJudgeResultReply's parameter list.
        QlinkContactMgr.handleJudgeResultReply(manager, isReqSucc, busniessData, judgryt, detailResult, detailResultInfo, wlanSdkVer, sdkExtraInfo, sourceType);
    }
}
