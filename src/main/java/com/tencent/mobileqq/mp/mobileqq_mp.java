package com.tencent.mobileqq.mp;

import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;

/** Messages of the public account service. */
public final class mobileqq_mp
{
	/** The result of a request: its code (0 success) and message. */
	public static final class RetInfo extends MessageMicro<RetInfo>
	{
		static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 18 }, new String[] { "ret_code", "err_info" }, new Object[] { Integer.valueOf(0), "" }, RetInfo.class);
		public final PBUInt32Field ret_code = PBField.initUInt32(0);
		public final PBStringField err_info = PBField.initString("");

		public int getRetCode()
		{
			return ret_code.get();
		}
	}

	/** The answer to switching a function flag of a public account chat. */
	public static final class SetFunctionFlagResponse extends MessageMicro<SetFunctionFlagResponse>
	{
		static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10 }, new String[] { "ret_info" }, new Object[] { null }, SetFunctionFlagResponse.class);
		public RetInfo ret_info = new RetInfo();

		public static SetFunctionFlagResponse parseFrom(byte[] data) throws InvalidProtocolBufferMicroException
		{
			return new SetFunctionFlagResponse().mergeFrom(data);
		}

		public RetInfo getRetInfo()
		{
			return ret_info;
		}
	}
}
