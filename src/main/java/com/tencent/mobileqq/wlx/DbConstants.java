package com.tencent.mobileqq.wlx;

/** Names of the plug-in's database. */
public class DbConstants {
	/** The file that holds the card and user certificate tables. */
	public static final String DB_NAME = "wlx_jtcode.db";
}
