/*
 * Receives update-list results by sequence id: one method takes a single response with its return
 * code, the other a batch pairing request and response structs.
 */
package com.tencent.huanji.module.callback;

import com.qq.taf.jce.JceStruct;

public interface GetUpdateAppListCallback extends ActionCallback {
	public void onUpdateAppListReceived(int seqId, int ret,
			JceStruct jceStruct, JceStruct receivedStruct);

	public void onUpdateAppListBatch(int seqId, JceStruct requestStruct,
			JceStruct receivedStruct);
}
