/*
 * Groups the app's shared constants: intent action names, institution and merchant codes, a
 * success code, request key names, transaction code names and server base addresses. The final
 * String fields are compile-time constants that javac copies into calling classes, so changing one
 * needs those callers rebuilt. The non-final static fields are read at run time instead, and any
 * code can reassign them, with the change seen across the whole process.
 */
package com.tool.model;

public class CommonParamInfo {
	/** Action */
	public static final String ACTION_TYPE = "com.vfc.hce.activity.main";
	public static final String ACTION_CONSUM = "com.vfc.hce.activity.consume";// 刷卡
	/** 电子钱包设备绑定渠道 */
	public static final String INSTID =  "10000015";
	/** 电子钱包商户代码 */
	public static final String MCHNTID =  "100000100000001";	
	
	/** ACCOUT电子钱包设备绑定渠道 */
	public static final String INSTID_ACCOUT =  "10000003";
	/** 电子钱包商户代码 */
	public static final String MCHNTID_ACCOUT =  "100000030000001";
	
	/** 郑州电子钱包设备绑定渠道 */
	public static final String INSTID_HCE_ZHENGZHOU =  "10000012";
	/** 郑州电子钱包商户代码 */
	public static final String MCHNTID_HCE_ZHENGZHOU = "100000100000001";
	public static final String MCHNTID_QQ = "100000050000001";	
	public static final String MCHNTID_HCE_QQ = "200000020000001";	
	
	/** 成功 */
	public static final String SUCCESS = "000000";
	/**
	 * Key names for request data; txninfo and signcode match the field names of DataInfo.
	 */
	public static String TRADEINFO_TXNINFO = "txninfo";
	public static String TRADEINFO_SIGNCODE = "signcode";
	public static String TRADEINFO_DATA = "data";
	public static int TRADEINFO_HTTPTIMEOUT = 30000;
	
	/**
	 * Transaction codes are matched as exact strings, and their case varies from code to code, as
	 * ChargeNew and vfcCardConsume show.
	 */
	public static String TXNCODE_CHARGENEW = "ChargeNew";
	
	/**设备绑定*/
	public static String TXNCODE_DEVICEBIND = "DeviceBind";

	/**
	 * PAYINST and PAYINST_BEIJING hold the same value, as do MCHNTID and MCHNTID_HCE_ZHENGZHOU, so
	 * a value seen at run time cannot tell which name produced it.
	 */
	public static final String PAYINST = "30000002";
	/**北京支付中心 */
	public static final String PAYINST_BEIJING = "30000002";
	
	public static final String PAYINST_VFCPAY = "30000005";

	/** qq支付中心 */
	public static final String PAYINST_qq = "30000003";
	/** vfu支付中心 */
	public static final String PAYINST_VFUCHONGPAY = "20000002";

	/**地方城市查询 */
	public static String TXNCODE_GETHCECITY = "GetHceCity";
	public static String TXNCODE_VFCCARDCONSUME = "vfcCardConsume";
	/**	用户退出 */
	public static String TXNCODE_LOGOUT = "Logout";
	/**	开卡申请  */
	public static String TXNCODE_APPLYVFCCARD ="applyVfcCard";
	/**	支付结果查询 */
	public static String TXNCODE_VFCORDERQUERY ="vfcOrderQuery";
	/**	第三方登录  */
	public static String TXNCODE_THIRD_LOGIN ="third_login";
	/** 云卡查询 */
	public static String TXNCODE_VFCCARDQUERY = "vfcCardQuery";
	/**虚拟卡查询 */
	public static String TXNCODE_VCARDQUERY = "vcardQuery";
	/**	虚拟卡订单查询 	  */
	public static String TXNCODE_VCARDORDERQUERY = "vcardOrderQuery";
	/**	云卡消费下单申请  */
	public static String TXNCODE_VFCORDERREQNEW ="vfcOrderReqNew";	 
	/**电子钱包平台是否已经退出*/
	public static String TXNCODE_ISLOGOUT ="IsLogout";
	/** 云卡消费交易确认 */
	public static String TXNCODE_VFVORDERCONFIRM = "vfcOrderConfirm";
	/** 云卡退卡申请 */
	public static String TXNCODE_VFCCARDREFUNDREQ = "vfcCardRefundReq";
	/**	更换手机号  */
	public static String TXNCODE_UPDATEMOBILE ="UpdateMobile";
 
	/** 查询订单记录 */
	public static String TXNCODE_APPLYVFCPAYORDQUERY = "applyVfcPayOrdQuery";
	/**活动信息查询 */
	public static String TXNCODE_ACTIVITYQUERY = "activityQuery";
	
	public static final String hebeiFrontUrl = "http://203.0.113.10:301";
	public static String jilingFrontUrl = "http://203.0.113.11:4002";
	/**
	 * A flag held as text, not a boolean, so a check must compare strings, e.g.
	 * "true".equals(createCard); being non-final, it can be switched at run time.
	 */
	public static String createCard = "false"; 

}
