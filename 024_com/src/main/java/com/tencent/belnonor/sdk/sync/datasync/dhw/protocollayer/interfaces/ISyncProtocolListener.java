package com.tencent.belnonor.sdk.sync.datasync.dhw.protocollayer.interfaces;

/**
 * Upward channel from the protocol layer to the sync engine, used for progress reports.
 */
public interface ISyncProtocolListener{
	/**
	 * 进度通知
	 * @param step  当前的状态
	 * @param update 已经完成总数
	 * @param total  总共要完成的数
	 * @param type  0 已完成操作总数 ， 1 联系人操作成功数 ， 2 图片操作成功数  
	 * @param data  对应当前状态的数据，通知界面显示
	 */
	public void ProtocolProgress(int step,int update,int total,int type,Object data);
	/**
	 * Lets the protocol layer query the newest sequence number the network side has received.
	 */
	public int getNetLatestRecvedSeqno();
}
