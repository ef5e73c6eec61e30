/*
 * Contract and shared vocabulary of a sync protocol processor. A caller gives it a data
 * controller, the current task and a client status report, fetches DhwPackage objects by sequence
 * number and hands InfoPayload responses back through writeBackResp. It then reads the processor's
 * state: hasNext, getCommand, sequence numbers, sync key and type, download counts and the
 * SyncOperateDetail. The enums name the values these calls exchange: error codes, commands, tasks
 * and next-step outcomes.
 */
package com.tencent.belnonor.sdk.sync.datasync.dhw.protocollayer.interfaces;

import PRILADOR.InfoPayload;

import com.tencent.belnonor.sdk.sync.datasync.dhw.datalayer.interfaces.IDhwDataCtrl;
import com.tencent.belnonor.sdk.sync.datasync.dhw.protocollayer.object.ClientStatusReport;
import com.tencent.belnonor.sdk.sync.datasync.dhw.protocollayer.object.DhwPackage;
import com.tencent.belnonor.sdk.sync.datasync.dhw.protocollayer.object.SyncOperateDetail;

import java.util.List;

public abstract interface ISyncProtocolProcessor {
	
	/**
	 * Fixed numeric error codes; toInt yields the number, e.g. DECRYPT_ERROR.toInt() is 403 and
	 * SUCC.toInt() is 0.
	 */
	public enum PROTOCOL_ERROR_CODE{
		SUCC(0),
		UNPACKAGE_ERROR(400),
		PACKAGE_ERROR(401),
		ENCRYPT_ERROR(402),
		DECRYPT_ERROR(403),
		;
		private int errorCode;
		private PROTOCOL_ERROR_CODE(int errorCode){
			this.errorCode = errorCode;
		}
		
		public int toInt(){
			return this.errorCode;
		}
	}
	
	
	/**
	 * @description 服务器端返回的指令和事件
	 */
	public enum RECEIVE_COMMAND{
		NONE,
		ERROR_SeqNo,
		RECEIVE_SeqNo,
		SERVER_RECEIVE_PACKAGE_SEQNO,		//服务器端接收到数据包
		SERVER_DATA_END,
		RECONNECT,
		RESETSTREAM,
		SERVER_ABNORMAL,					//服务器异常
		UNPACKAGE_FAIL,
	};
	
	/**
	 * @description 当前的任务
	 */
	public enum Current_Task{
		DOWNLOAD_MAP,
		SYNC_INIT,
		SYNC_RECONNECT,
		SEND_DATALIST,
		SEND_STREAM_DATA_END,
		RECEIVE_STREAM_DATA,
		SEND_DATA_OPRET,
		SYNC_END,
		SYNC_CANCLE,
	}
	
	/**
	 * @description 是否还有下一步需要做的事
	 *
	 */
	public enum HasNext{
		SUCC,
		FAIL,
		HAS_DATA,
		DATA_END,
	}
    /**
     * Takes a response as an InfoPayload, while getPackage returns a DhwPackage, which can wrap an
     * InfoPayload together with a start and end sequence number.
     */
    public void writeBackResp(InfoPayload resp);
	public void setDataCtrl(IDhwDataCtrl ctrl);
	public void setCurrentTask(Current_Task task);
	public void setStatusReport(ClientStatusReport clientStatusReport);  		//协议层在同步报错信息的时候需要用得到数据
    public DhwPackage getPackage(int SeqNo);
	public HasNext hasNext();													//返回值，是否还有下一步需要做的事情
	public boolean isParameterLegal();
	public int serverReceiveSeqNo();
	public RECEIVE_COMMAND getCommand();
	public int getLastError();
	public boolean isNeedUploadMap();											//是否需要上传联系人的ID到服务器中
	public boolean isNeedDownloadMap();											//是否需要下载地图
	public boolean isNeedSendCsGetStuffRet();									//CS_GET_STUFF回复
	public int getNeedDownloadPhotoNum();
	public int getNeedDownloadContactNum();
	public int getSeqNo();
	public int getReConnetSeqNo();												//网络层断线重连，需要从第几个重新发送
	public String getSyncKey();
	public int getSyncType();
	public SyncOperateDetail getSyncOperateDetail();							//如果CS_SYNCEND的返回代码为0的话，用得到本地联系人和服务器端联系人的信息
	public List getUploadPhotoMd5();                                            //获取所有的可能需要上传的照片的md5
	public int GetStuffFrequency();
}
