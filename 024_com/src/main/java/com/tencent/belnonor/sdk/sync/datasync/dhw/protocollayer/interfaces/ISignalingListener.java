/*
 * Callback contract through which signaling results reach the sync layer. Init, reconnect, end,
 * cancel, stream and error events arrive as calls that carry result codes, sync keys and sequence
 * numbers. getLatestRecvedSeqno is the one query, and the implementer answers it with the newest
 * sequence number it has received.
 */
package com.tencent.belnonor.sdk.sync.datasync.dhw.protocollayer.interfaces;

import com.tencent.belnonor.sdk.sync.datasync.dhw.protocollayer.object.SyncOperateDetail;

import java.util.List;

public abstract interface ISignalingListener {
     
	public void syncInitResult(int sesult,int needDownloadContactNum,String newSyncKey,int uploadPhotoNum,int myPhotoNum,int LastSeqNo);
	public void reConnetResult(int result,int lastSeqNo,String newSyncKey);
	public void syncEnd(String newSyncKey,SyncOperateDetail detail);
	public void getStuffRetResult(int lastSeqNo);
	public void cancelSucc(int lastSeqNo);
	public void resetStreamResult(int lastSeqNo);
	public void serverStreamEnd(int Type);
	public void clentStreamEndRet(int ContactResultNum,int UploadPhotoNum,int LastSeqNo,List opList);
	public void serverGetStuff();
	public void unPackageFail(int lastSeqNo);
	public void syncSCGetClientMapRet(int result,String clientMapId);
	public void serverAbnormal(int lastSeqNo,String errorContent);
	public int getLatestRecvedSeqno();											//当联机收到的最新SEQNO
}
