package com.tencent.mobileqq.troop.homework.plugin.protocol.pb.sso;

import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBBytesField;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBInt32Field;
import com.tencent.mobileqq.pb.PBStringField;

/**
 * The envelope of every SHomeworkSvc command: the request names its command and carries the
 * command's message as body; the response carries an error code and message and the body.
 * The code names the fields but gives no field numbers: they follow the fields' order (1, 2, ...).
 */
public final class HwSSO
{
	private HwSSO()
	{
	}

	public static final class HwSSOReq extends MessageMicro<HwSSOReq>
	{
		static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10, 18 }, new String[] { "cmd", "body" }, new Object[] { "", ByteStringMicro.EMPTY }, HwSSOReq.class);
		public final PBStringField cmd = PBField.initString("");
		public final PBBytesField body = PBField.initBytes(ByteStringMicro.EMPTY);
	}

	public static final class HwSSORsp extends MessageMicro<HwSSORsp>
	{
		static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 18, 26 }, new String[] { "err_code", "err_msg", "body" }, new Object[] { Integer.valueOf(0), "", ByteStringMicro.EMPTY }, HwSSORsp.class);
		public final PBInt32Field err_code = PBField.initInt32(0);
		public final PBStringField err_msg = PBField.initString("");
		public final PBBytesField body = PBField.initBytes(ByteStringMicro.EMPTY);
	}
}
