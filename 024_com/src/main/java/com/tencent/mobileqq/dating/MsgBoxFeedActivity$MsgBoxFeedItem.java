/*
 * Holds one feed row: it is filled by MsgBoxFeedActivity.convertToItems from a protocol record and
 * read by the adapter while binding views.
 */
package com.tencent.mobileqq.dating;

import com.tencent.mobileqq.text.QQText;

public class MsgBoxFeedActivity$MsgBoxFeedItem
{
	public long uin;
	public String headUrl;
	public String nickName;
	public int age;
	public int gender;
	public String labelType;
	public String jumpUrl;
	public String timeText;
	//-- 图标
	public String iconUrl;
	
	public int state;
	/**
	 * seq identifies the record for paging and for deletion.
	 */
	public long seq;

	//-- 内容
	
	public QQText contentText;

	public QQText subText;
	
	//-- 子内容背景色
	public String backColor2;
	public String backColor3;
}
