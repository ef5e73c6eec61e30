/*
 * Receives recommendation results by sequence id: one method takes a single response with its
 * return code, the other a batch pairing request and response structs.
 */
package com.tencent.huanji.module.callback;

import com.qq.taf.jce.JceStruct;

public interface RecommendAppCallbackV2 extends ActionCallback {
	public void onRecommendAppReceived(int seqId, int ret,
			JceStruct jceStruct, JceStruct receivedStruct);

	public void onRecommendAppBatch(int seqId, JceStruct requestStruct,
			JceStruct receivedStruct);
}
