/*
 * Plain data holder; callers set and read both fields directly.
 */
package com.tencent.mobileqq.transfile;

/**
 * C2C消息中，业务协议magic_id为A9的的字符串解析
 */
public class BuddyTransfileProcessor$A9Message {
	public String	content;
	public byte		type;
}
