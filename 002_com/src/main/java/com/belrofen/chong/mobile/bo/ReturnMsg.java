/*
 * Groups an integer code with message and data strings.
 */
package com.belrofen.chong.mobile.bo;

public class ReturnMsg {
	public int code;
	public String msg;
	public String data;
}
