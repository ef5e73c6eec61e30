/*
 * Carries one batch between send, response, hold and resend: caller id, requests, listener,
 * decoder, cmd ids, whether auth was appended, retry count and start time in epoch milliseconds.
 */
package com.tencent.huanji.protocol.scu;

import com.tencent.huanji.protocol.ProtocolDecoder;

import java.util.ArrayList;
import java.util.List;

public class ProtocolSecurityRequestContext {

    public int requestId;
    public List requestList;
    public IProtocolSecurityListener listener;
    public ProtocolDecoder decoder;
    public List cmdIds;
    public boolean cmdFlagSet;
    public int retryCount;
    public long startTime;

    public ProtocolSecurityRequestContext() {
        cmdIds = new ArrayList();
    }
}
