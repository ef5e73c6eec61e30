package com.tencent.qqreadinjoy.protocol.pbsources;

import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBBytesField;
import com.tencent.mobileqq.pb.PBEnumField;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBRepeatField;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

/**
 * Messages of the friends' settings request (OidbSvc.0x5d5_16): which friends the user keeps from seeing his feeds (id 4075) and whose feeds he hides (id 4078), read page by page.
 * The code names the fields but gives no field numbers: they follow the fields' order (1, 2, ...).
 */
public final class cmd0x5d5
{
	private cmd0x5d5()
	{
	}

	/** A page of the settings: its sequence, where it starts, how many and which setting ids. */
	public static final class ReqBody extends MessageMicro<ReqBody>
	{
		static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16, 24, 32, 40, 48, 56 }, new String[] { "uint32_seq", "uint32_start_index", "uint32_req_num", "uint32_req_type", "uint32_id_group", "uint32_id_other", "rpt_uint32_idlist" }, new Object[] { Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0) }, ReqBody.class);
		public final PBUInt32Field uint32_seq = PBField.initUInt32(0);
		public final PBUInt32Field uint32_start_index = PBField.initUInt32(0);
		public final PBUInt32Field uint32_req_num = PBField.initUInt32(0);
		public final PBUInt32Field uint32_req_type = PBField.initUInt32(0);
		public final PBUInt32Field uint32_id_group = PBField.initUInt32(0);
		public final PBUInt32Field uint32_id_other = PBField.initUInt32(0);
		public final PBRepeatField<Integer> rpt_uint32_idlist = PBField.initRepeat(PBField.initUInt32(0));
	}

	/** The page: whether it was the last (uint32_over), the sequence, the next start and the friends' settings. */
	public static final class RspBody extends MessageMicro<RspBody>
	{
		static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16, 24, 34 }, new String[] { "uint32_over", "uint32_seq", "uint32_next_start", "rpt_msg_update_buffer" }, new Object[] { Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0), null }, RspBody.class);
		public final PBUInt32Field uint32_over = PBField.initUInt32(0);
		public final PBUInt32Field uint32_seq = PBField.initUInt32(0);
		public final PBUInt32Field uint32_next_start = PBField.initUInt32(0);
		public final PBRepeatMessageField<SnsUpateBuffer> rpt_msg_update_buffer = PBField.initRepeatMessage(SnsUpateBuffer.class);
	}

	/** The settings set for one friend. */
	public static final class SnsUpateBuffer extends MessageMicro<SnsUpateBuffer>
	{
		static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16 }, new String[] { "uint64_uin", "rpt_uin32_idlist" }, new Object[] { Long.valueOf(0L), Integer.valueOf(0) }, SnsUpateBuffer.class);
		public final PBUInt64Field uint64_uin = PBField.initUInt64(0L);
		public final PBRepeatField<Integer> rpt_uin32_idlist = PBField.initRepeat(PBField.initUInt32(0));
	}
}
