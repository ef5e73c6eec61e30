/*
 * Runnable that captures one pushed data chunk: session, message type and id, packet count and
 * packet id, plus payload and reserve bytes. When run, it forwards all of them in that same order
 * to the live keeper's onPushMsg.
 */
package unnamed;

import com.tencent.qlink.engine.QlinkEngine;

public class SendDataChunkTask implements Runnable {
    final QlinkEngine engine;
    final long session;
    final int msgType;
    final long msgId;
    final long packetCount;
    final long packetId;
    final byte[] datas;
    final byte[] reserve;
    public SendDataChunkTask(QlinkEngine engine, long session, int msgType, long msgId, long packetCount, long packetId,
                      byte[] datas, byte[] reserve) {
        this.engine = engine;
        this.session = session;
        this.msgType = msgType;
        this.msgId = msgId;
        this.packetCount = packetCount;
        this.packetId = packetId;
        // Both arrays are stored by reference, so any change the caller makes to them before the
        // task runs is what onPushMsg sees.
        this.datas = datas;
        this.reserve = reserve;
    }

    @Override
    public void run() {
        QlinkEngine.getAppInterface(engine).getLiveKeeper()
                .onPushMsg(session, msgType, msgId, packetCount, packetId, datas, reserve);
    }
}
