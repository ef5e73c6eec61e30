/*
 * Callback contract for replies to requests sent through the security layer, implemented by
 * AppSecurityManager.
 */
package com.tencent.huanji.protocol.scu;

import java.util.List;

public interface IProtocolSecurityListener {

	public void onResponse(int requestId, int resultCode, List responseList);
}
