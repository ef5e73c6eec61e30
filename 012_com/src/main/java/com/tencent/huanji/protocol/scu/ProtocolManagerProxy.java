/*
 * Static pass-through that hands a request list, its listener and decoder to the
 * ProtocolSecurityManager singleton and returns that call's int result.
 */
package com.tencent.huanji.protocol.scu;

import com.tencent.huanji.protocol.ProtocolDecoder;

import java.util.List;

public class ProtocolManagerProxy {

	public static int sendRequest(int requestId, List requestList, IProtocolSecurityListener listener, ProtocolDecoder decoder) {
		return ProtocolSecurityManager.getInstance().sendRequest(requestId, requestList, listener, decoder);
	}
}
