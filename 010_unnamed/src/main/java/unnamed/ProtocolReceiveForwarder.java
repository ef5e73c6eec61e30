/*
 * Receive callback that passes every protocol event straight to the logic processor of the
 * QlinkProtocolProcessor it wraps. Each override looks that logic processor up again through the
 * static getLogicProcessor accessor at call time, so the target in place when the event arrives is
 * the one used. Arguments go through unchanged and in the same order, with no filtering, copying
 * or error handling, so whatever the logic processor throws reaches the caller of the callback.
 */
package unnamed;

import com.tencent.qlink.core.QlinkMessage;
import com.tencent.qlink.core.QlinkProtocolProcessor;

import java.util.ArrayList;

public class ProtocolReceiveForwarder extends QlinkProtocolProcessor.DefaultOnReceiveCallback {
    final QlinkProtocolProcessor processor;

    public ProtocolReceiveForwarder(QlinkProtocolProcessor processor) {
        this.processor = processor;
    }

    @Override
    public void onRecvShortInfo(int sessionId, short msgType, long peerUin, int code, String text, short subType, int flag, int status, long extra) {
        QlinkProtocolProcessor.getLogicProcessor(this.processor).onRecvShortInfo(sessionId, msgType, peerUin, code, text, subType, flag, status, extra);
    }

    @Override
    public void onRecvShortInfoRsp(int sessionId, short msgType, long peerUin, int code, String text, short subType, int flag, long extra) {
        QlinkProtocolProcessor.getLogicProcessor(this.processor).onRecvShortInfoRsp(sessionId, msgType, peerUin, code, text, subType, flag, extra);
    }

    @Override
    public void onRecvShortCmd(int sessionId, short msgType, long peerUin, int code, String text, short subType, int flag, long extra) {
        QlinkProtocolProcessor.getLogicProcessor(this.processor).onRecvShortCmd(sessionId, msgType, peerUin, code, text, subType, flag, extra);
    }

    @Override
    public void onRecvShortNotify(int sessionId, short msgType, long peerUin, int code, String text, short subType, int flag, long extra) {
        QlinkProtocolProcessor.getLogicProcessor(this.processor).onRecvShortNotify(sessionId, msgType, peerUin, code, text, subType, flag, extra);
    }

    @Override
    public void onRecvTimedInfo(int sessionId, short msgType, long peerUin, long time, int flag, int status) {
        QlinkProtocolProcessor.getLogicProcessor(this.processor).onRecvTimedInfo(sessionId, msgType, peerUin, time, flag, status);
    }

    @Override
    public void onRecvBasicInfo(int sessionId, short msgType, long peerUin, int code) {
        QlinkProtocolProcessor.getLogicProcessor(this.processor).onRecvBasicInfo(sessionId, msgType, peerUin, code);
    }

    @Override
    public void onFileSendInfo(int sessionId, short msgType, long peerUin, ArrayList<QlinkMessage.NBFileSendInfo> fileSendInfos, long extra) {
        QlinkProtocolProcessor.getLogicProcessor(this.processor).onFileSendInfo(sessionId, msgType, peerUin, fileSendInfos, extra);
    }

    @Override
    public void onRecvAutoDiscoverInfo(int sessionId, short msgType, long peerUin, String text, int code, int flag, int status, long extra) {
        QlinkProtocolProcessor.getLogicProcessor(this.processor).onRecvAutoDiscoverInfo(sessionId, msgType, peerUin, text, code, flag, status, extra);
    }

    @Override
    public void onRecvAutoDiscoverInfoRsp(int sessionId, short msgType, long peerUin, int code, String text, int flag, long extra) {
        QlinkProtocolProcessor.getLogicProcessor(this.processor).onRecvAutoDiscoverInfoRsp(sessionId, msgType, peerUin, code, text, flag, extra);
    }

    @Override
    public void onRecvDisposeUserCmd(int sessionId, short msgType, long peerUin, String text, int code, int flag, int status, long extra) {
        QlinkProtocolProcessor.getLogicProcessor(this.processor).onRecvDisposeUserCmd(sessionId, msgType, peerUin, text, code, flag, status, extra);
    }

    @Override
    public void onRecvSimpleInfo(int sessionId, short msgType, long peerUin, String text, int code, long extra) {
        QlinkProtocolProcessor.getLogicProcessor(this.processor).onRecvSimpleInfo(sessionId, msgType, peerUin, text, code, extra);
    }
}
