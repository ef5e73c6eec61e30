/*
 * Shared numeric codes: three 600-range return values plus base values for three separate
 * error-code ranges.
 */
package com.tencent.belnonor.sdk.accesslayer.def;

/**
 * 
 * 公用参数
 * 
 * 
 */
public class CommonMsgCode {
	/**
	 * The 601-603 returns cover parameter error, network error and user cancel.
	 */
	public static final int RET_PARAMETER_ERR = 601;
	public static final int RET_NETWORK_ERR = 602;
	public static final int RET_USER_CANCEL = 603;
	
	/*
	 * 通讯录intent恢复失败错误码
	 */
	public static final int RECYCLE_ERROR_CODE_BASE = 41000;	
	/*
	 * 时光机会话错误码
	 */	
	public static final int TIME_MACHINE_ERROR_CODE_BASE = 42000;	
	/*
	 * 数据回滚错误码
	 */	
	public static final int LOCAL_ROLLBACK_ERRORCODE = 43000;
	
	
}
