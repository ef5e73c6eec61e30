/*
 * Callback contract through which a socket connection reports to its owner: connect start, state
 * changes, bytes actually written, received data, receive errors and write progress.
 */
package com.tencent.qqpim.sdk.sync.datasync.dhw.engine.net;

import com.tencent.qqpim.sdk.accesslayer.def.PMessage;
import com.tencent.qqpim.sdk.libs.socket.SendCallback;

public interface IDhwSocketConnectionObsrv {
    void onConnectBegin(final String str, final String str2, final int port);

    void onSocketStateChanged(PMessage message);

    // socket上真实发送的数据
    void onSocketSended(int seqNo, final int type, final byte[] startSeqNo, SendCallback callback);

    void onSocketRecv(final int seqNo, byte[] data);

    // 返回数据出错
    void onReceiveError(final int type);

    void onProgress(int written, int totalSize);

}
