/*
 * Shared network constants: result codes, Chinese user-facing error texts (server busy, local
 * packing error, no network), attribute key names, timeout values, network type ids and a TCP
 * buffer size. Here 2G is numbered 2 and 3G is 3, the reverse of TYPE_3G and TYPE_2G in
 * ImageQualityPreference.
 */
package com.syteria.protocol;

public abstract interface NetworkConst {
	public static final int MSG_OK = 1;
	public static final int MSG_FAIL = -100;
	public static final int MSG_UNKNOWN = -999;
	public static final int MSG_TIMEOUT = -101;
	public static final String MSG_DEFAULT = "服务器繁忙，请稍后重试";
	public static final String MSG_WUP_ENCDOE_ERR = "本地打包出错";
	public static final String MSG_NO_NET_ERR = "网络无连接";
	public static final String TO_SERVER_URL = "ToServiceMsg_URL";
	public static final String NET_DATE_REQUEST_COUNT = "net_data_request_time";
	public static final String NET_COST_TIME = "net_cost_time";
	public static final int CONNECTION_TIMEOUT = 30000;
	public static final int READ_TIMEOUT = 50000;
	public static final int PhotoUploadTimeOut = 60000;
	public static final int NET_TYPE_UNKOWN = -1;
	public static final int NET_TYPE_NO_NETWORK = 0;
	public static final int NET_TYPE_WIFI = 1;
	public static final int NET_TYPE_2G = 2;
	public static final int NET_TYPE_3G = 3;
	public static final int NET_TYPE_USB = 4;
	public static final int TCP_BUFF_SIZE = 8192;
}
