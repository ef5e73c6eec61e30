/*
 * Pairs GET and POST with the integer codes 0 and 1 and converts in both directions.
 */
package com.tencent.mobileqq.wlx.net;

//http post、get方式
public enum HttpUtils$HttpMethod {
	GET(0), POST(1);
	
	private int value = 0;
	private HttpUtils$HttpMethod(int value) {
		this.value = value;
	}
	
	/**
	 * Any code other than 0 or 1 returns null instead of throwing.
	 */
	public static HttpUtils$HttpMethod valueOf(int value) {
		switch(value){
		case 0:
			return GET;
		case 1:
			return POST;
		default:
			return null;
		}
	}
	
	public int value() {
		return this.value;
	}
}
