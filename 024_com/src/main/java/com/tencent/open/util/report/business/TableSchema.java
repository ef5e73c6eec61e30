/*
 * Holds string constants, one per key name, from "_id" through "expand1" to "expand5" and on to
 * "actiontype". Code that uses them depends on the exact values, because each constant is the
 * literal key.
 */
package com.tencent.open.util.report.business;

public class TableSchema {
	public final static String _id="_id";
	public final static String APPID="appid";
	public final static String QUA="qua";
	public final static String UIN="uin";
	public final static String VIA="via";
	public final static String TIMESTAMP="timestamp";
	public final static String NETWORK="network";
	public final static String EP1="expand1";
	public final static String EP2="expand2";
	public final static String EP3="expand3";
	public final static String EP4="expand4";
	public final static String EP5="expand5";
	public final static String ACTIONTYPE="actiontype";
}
