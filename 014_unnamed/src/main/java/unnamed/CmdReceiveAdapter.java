/*
 * Receives protocol callbacks and hands each straight to the logic processor that
 * QlinkProtocolProcessor.getLogicProcessor returns for the stored processor. No callback checks,
 * filters or reorders its arguments, so any change in behaviour belongs in that logic processor.
 */
package unnamed;

import com.tencent.qlink.core.QlinkProtocolProcessor;

import java.util.ArrayList;

public class CmdReceiveAdapter extends QlinkProtocolProcessor.DefaultOnReceiveCallback {
    final QlinkProtocolProcessor qlinkProtocolProcessor;

    public CmdReceiveAdapter(QlinkProtocolProcessor qlinkProtocolProcessor) {
        this.qlinkProtocolProcessor = qlinkProtocolProcessor;
    }

    @Override
    public void onRecvConnectReq(int seq, short cmd, long uin, int result, String nick, short type, long extra) {
        // The logic processor is looked up again on every call rather than cached, so each call
        // reaches whichever one the processor returns at that moment.
        QlinkProtocolProcessor.getLogicProcessor(qlinkProtocolProcessor).onRecvConnectReq(seq, cmd, uin, result, nick, type, extra);
    }

    @Override
    public void onRecvConnectRsp(int seq, short cmd, long uin, int result, String nick, short type, long extra) {
        QlinkProtocolProcessor.getLogicProcessor(qlinkProtocolProcessor).onRecvConnectRsp(seq, cmd, uin, result, nick, type, extra);
    }

    @Override
    public void onRecvContactInfoReq(int seq, short cmd, long uin, int result, String nick, short type, long extra) {
        QlinkProtocolProcessor.getLogicProcessor(qlinkProtocolProcessor).onRecvContactInfoReq(seq, cmd, uin, result, nick, type, extra);
    }

    @Override
    public void onRecvContactInfoRsp(int seq, short cmd, long uin, int result, String nick, short type, long extra) {
        QlinkProtocolProcessor.getLogicProcessor(qlinkProtocolProcessor).onRecvContactInfoRsp(seq, cmd, uin, result, nick, type, extra);
    }

    @Override
    public void onRecvFileProgress(int seq, short cmd, long uin, long fileSize, int fileIndex, int status) {
        QlinkProtocolProcessor.getLogicProcessor(qlinkProtocolProcessor).onRecvFileProgress(seq, cmd, uin, fileSize, fileIndex, status);
    }

    @Override
    public void onRecvDisconnect(int seq, short cmd, long uin, int reason) {
        // Only seq, cmd and uin go on; the reason argument is not forwarded.
        QlinkProtocolProcessor.getLogicProcessor(qlinkProtocolProcessor).onRecvDisconnect(seq, cmd, uin);
    }

    @Override
    public void onRecvFileList(int seq, short cmd, long uin, ArrayList arrayList, long extra) {
        QlinkProtocolProcessor.getLogicProcessor(qlinkProtocolProcessor).onRecvFileList(seq, cmd, uin, arrayList, extra);
    }
}
