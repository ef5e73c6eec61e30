/*
 * Contract for the side that builds and consumes signaling packets. Setters supply photo md5s, the
 * client status report and the send and receive sequence numbers; getPackage yields the
 * InfoPayload for a sequence number, and writeBack takes a response.
 */
package com.tencent.belnonor.sdk.sync.datasync.dhw.protocollayer.interfaces;

import PRILADOR.InfoPayload;

import com.tencent.belnonor.sdk.sync.datasync.dhw.protocollayer.object.ClientStatusReport;

import java.util.ArrayList;

public abstract interface ISignalingProcessor {
	public void setNeedDownloadPhotomd5(ArrayList hasDownMd5);	
	public void setStatusReport(ClientStatusReport statusReport); 				//客户端推送过来的参数
	public void setSendSeqNo(int seqno);
	public void setReceiveSeqNo(int seqno);
	public InfoPayload getPackage(int SeqNo);
	public void writeBack(InfoPayload response);
}
