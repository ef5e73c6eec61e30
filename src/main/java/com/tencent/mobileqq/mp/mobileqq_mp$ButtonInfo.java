/*
 * Holds the three string fields of a menu button's look, which the MessageMicro protobuf runtime
 * reads and writes through the field map below.
 */
package com.tencent.mobileqq.mp;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBStringField;

/**
 * How a public account's menu button looks: its logo, texture and background colours ("start|end").
 */
public final class mobileqq_mp$ButtonInfo extends MessageMicro<mobileqq_mp$ButtonInfo>
{
	/**
	 * Tags 10, 18 and 26 are fields 1, 2 and 3 with wire type 2 (length-delimited), for example 18
	 * = 2<<3|2; names and empty defaults pair with them by position.
	 */
	static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10, 18, 26 }, new String[] { "logo_url", "texture_url", "bg_colors" }, new Object[] { "", "", "" }, mobileqq_mp$ButtonInfo.class);
	public final PBStringField logo_url = PBField.initString("");
	public final PBStringField texture_url = PBField.initString("");
	public final PBStringField bg_colors = PBField.initString("");
}
