package com.tencent.belnonor.sdk.accesslayer.interfaces.statistics;

import android.content.Context;

import com.tencent.belnonor.sdk.tccsync.object.DataChangeResult;
import com.tencent.belnonor.sdk.tccsync.object.DataChangeStruct;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 
 * 统计上报的接口
 * 
 */
public interface IStatisticsUtil {
	
	
	/**
	 * aDataId and aTag take the same values as in syncCollectLocalDataChange. The add and delete
	 * counts come back through the two AtomicInteger arguments, not through the return value.
	 */
	public boolean syncGetLocalAddAndDel(int aDataId, String aTag,
			AtomicInteger aAddNumber, AtomicInteger aDeleteNumber);
	

	/**
	 * 设置同步结束时的本地数据变化
	 * 
	 * @param aDataId
	 *            数据类型 Def_DataID_Contact_TCC | Def_DataID_SMS_TCC |
	 *            Def_DataID_CallLog_TCC
	 * @param aTag
	 *            Def_DataCategory_Phone | Def_DataCategory_SIM |
	 *            Def_DataCategory_All
	 */
	public DataChangeStruct syncCollectLocalDataChange(int aDataId, String aTag);

	/**
	 * 设置同步结束时的本地数据变化
	 * 
	 * @param aDataId
	 *            数据类型 Def_DataID_Contact_TCC | Def_DataID_SMS_TCC |
	 *            Def_DataID_CallLog_TCC
	 * @param aTag
	 *            Def_DataCategory_Phone | Def_DataCategory_SIM |
	 *            Def_DataCategory_All
	 * @param isSync
	 *            true - 同步过程中联系人数据写入数据库之前进行上报
	 */
	public DataChangeStruct syncCollectLocalDataChange(int aDataId,
			String aTag, boolean isSync);

	/**
	 * 设置同步结束时的远程数据变化
	 * 
	 * @param aTag
	 *            Def_DataCategory_Phone | Def_DataCategory_SIM |
	 *            Def_DataCategory_All
	 * @param isSync
	 *            true - 同步过程中不需要进行数据上报,
	 *                 由外部SDK手动获取
	 * @return 待写入数据
	 */
	public DataChangeResult collectRemoteSyncDataChange(String aTag,
			boolean isSync, String requestBody);

	/**
	 * 同步过程中取消同步,上报一次远程数据
	 * 
	 * @param aTag
	 *            Def_DataCategory_Phone | Def_DataCategory_SIM |
	 *            Def_DataCategory_All
	 */
	public boolean collectRemoteSyncCheck(boolean forceReportLog, String aTag,
			String requestBody);

	/** 获取本地联系人数量 */
	public int getLocalContactNum(Context ctx);

	/** 获取云端联系人数量 */
	public int getRemoteContactNum();

	/** 获取本地短信数量 */
	public int getLocalSmsNum(Context ctx);

	/** 获取云端短信数量 */
	public int getRemoteSmsNum();

	/** 获取本地通话记录数量 */
	public int getLocalCalllogNum(Context ctx);

	/** 获取云端通话记录数量 */
	public int getRemoteCalllogNum();

	
	/**
	 * 检查是否需要上报联系人聚合  中间过程由统计模块完成
	 */
	public void checkContactAggregationNeeded();
	

	
	/**
	 * 是否禁止访问联系人权限
	 */
	public boolean isContactPermissionDeny();

}
