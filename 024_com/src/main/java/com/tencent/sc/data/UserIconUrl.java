/*
 * Row type that pairs a user uin with an icon URL.
 */
package com.tencent.sc.data;

public class UserIconUrl extends BaseData {

	public long uin;
	public String url;

}
