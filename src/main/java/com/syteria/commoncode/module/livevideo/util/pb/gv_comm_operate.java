package com.syteria.commoncode.module.livevideo.util.pb;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBRepeatField;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

/**
 * The AV group's common operations as the live-video channel sends them: a head (business, auth,
 * user, app) and a body with the recorder (0x5) or streamer (0x6) request, and the answers.
 */
public final class gv_comm_operate {
	private gv_comm_operate() {
	}

	public static final class GVCommOprHead extends MessageMicro<GVCommOprHead> {
		static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16, 24, 32, 40 },
				new String[] { "uint32_buss_type", "uint32_auth_type", "uint32_auth_key", "uint64_uin", "uint32_sdk_appid" },
				new Object[] { Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0), Long.valueOf(0L), Integer.valueOf(0) }, GVCommOprHead.class);
		public final PBUInt32Field uint32_buss_type = PBField.initUInt32(0);
		public final PBUInt32Field uint32_auth_type = PBField.initUInt32(0);
		public final PBUInt32Field uint32_auth_key = PBField.initUInt32(0);
		public final PBUInt64Field uint64_uin = PBField.initUInt64(0L);
		public final PBUInt32Field uint32_sdk_appid = PBField.initUInt32(0);
	}

	/** The recorder request: start or stop recording a room into a file. */
	public static final class ReqBody0x5 extends MessageMicro<ReqBody0x5> {
		static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16, 26, 32, 40, 48, 56, 66, 72, 80 },
				new String[] { "uint32_oper", "uint32_seq", "string_file_name", "uint32_classid", "uint32_IsTransCode", "uint32_IsScreenShot",
						"uint32_IsWaterMark", "string_tags", "uint32_sdk_type", "uint32_record_data_type" },
				new Object[] { Integer.valueOf(0), Integer.valueOf(0), "", Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0),
						Integer.valueOf(0), null, Integer.valueOf(0), Integer.valueOf(0) }, ReqBody0x5.class);
		public final PBUInt32Field uint32_oper = PBField.initUInt32(0);
		public final PBUInt32Field uint32_seq = PBField.initUInt32(0);
		public final PBStringField string_file_name = PBField.initString("");
		public final PBUInt32Field uint32_classid = PBField.initUInt32(0);
		public final PBUInt32Field uint32_IsTransCode = PBField.initUInt32(0);
		public final PBUInt32Field uint32_IsScreenShot = PBField.initUInt32(0);
		public final PBUInt32Field uint32_IsWaterMark = PBField.initUInt32(0);
		public final PBRepeatField<String> string_tags = PBField.initRepeat(PBStringField.__repeatHelper__);
		public final PBUInt32Field uint32_sdk_type = PBField.initUInt32(0);
		public final PBUInt32Field uint32_record_data_type = PBField.initUInt32(0);
	}

	/** The streamer request: start or stop pushing a room to live (play) urls. */
	public static final class ReqBody0x6 extends MessageMicro<ReqBody0x6> {
		static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16, 24, 32, 40, 48, 58, 66, 74, 80, 88 },
				new String[] { "uint32_oper", "uint32_live_code", "uint32_sdk_type", "uint32_push_data_type", "uint32_tape_flag",
						"uint32_watermark_flag", "str_channel_name", "str_channel_describe", "str_player_pwd", "rpt_rate_type", "uint64_channel_id" },
				new Object[] { Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0),
						Integer.valueOf(0), "", "", "", null, null }, ReqBody0x6.class);
		public final PBUInt32Field uint32_oper = PBField.initUInt32(0);
		public final PBUInt32Field uint32_live_code = PBField.initUInt32(0);
		public final PBUInt32Field uint32_sdk_type = PBField.initUInt32(0);
		public final PBUInt32Field uint32_push_data_type = PBField.initUInt32(0);
		public final PBUInt32Field uint32_tape_flag = PBField.initUInt32(0);
		public final PBUInt32Field uint32_watermark_flag = PBField.initUInt32(0);
		public final PBStringField str_channel_name = PBField.initString("");
		public final PBStringField str_channel_describe = PBField.initString("");
		public final PBStringField str_player_pwd = PBField.initString("");
		public final PBRepeatField<Integer> rpt_rate_type = PBField.initRepeat(PBUInt32Field.__repeatHelper__);
		public final PBRepeatField<Long> uint64_channel_id = PBField.initRepeat(PBUInt64Field.__repeatHelper__);
	}

	public static final class ReqBody extends MessageMicro<ReqBody> {
		static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 42, 50 },
				new String[] { "req_0x5", "req_0x6" }, new Object[] { null, null }, ReqBody.class);
		public final ReqBody0x5 req_0x5 = new ReqBody0x5();
		public final ReqBody0x6 req_0x6 = new ReqBody0x6();
	}

	/** One play url of a pushed room: its encoding, url and rate. */
	public static final class LiveUrl extends MessageMicro<LiveUrl> {
		static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 18, 24 },
				new String[] { "uint32_type", "string_play_url", "rate_type" }, new Object[] { Integer.valueOf(0), "", Integer.valueOf(0) }, LiveUrl.class);
		public final PBUInt32Field uint32_type = PBField.initUInt32(0);
		public final PBStringField string_play_url = PBField.initString("");
		public final PBUInt32Field rate_type = PBField.initUInt32(0);
	}

	public static final class RspBody0x5 extends MessageMicro<RspBody0x5> {
		static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 18, 26 },
				new String[] { "uint32_result", "str_errorinfo", "str_fileID" }, new Object[] { Integer.valueOf(0), "", null }, RspBody0x5.class);
		public final PBUInt32Field uint32_result = PBField.initUInt32(0);
		public final PBStringField str_errorinfo = PBField.initString("");
		public final PBRepeatField<String> str_fileID = PBField.initRepeat(PBStringField.__repeatHelper__);
	}

	public static final class RspBody0x6 extends MessageMicro<RspBody0x6> {
		static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 18, 26, 32, 40 },
				new String[] { "uint32_result", "str_errorinfo", "msg_live_url", "uint64_channel_id", "uint32_tape_task_id" },
				new Object[] { Integer.valueOf(0), "", null, Long.valueOf(0L), Integer.valueOf(0) }, RspBody0x6.class);
		public final PBUInt32Field uint32_result = PBField.initUInt32(0);
		public final PBStringField str_errorinfo = PBField.initString("");
		public final PBRepeatMessageField<LiveUrl> msg_live_url = PBField.initRepeatMessage(LiveUrl.class);
		public final PBUInt64Field uint64_channel_id = PBField.initUInt64(0L);
		public final PBUInt32Field uint32_tape_task_id = PBField.initUInt32(0);
	}

	public static final class RspBody extends MessageMicro<RspBody> {
		static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 42, 50 },
				new String[] { "rsp_0x5", "rsp_0x6" }, new Object[] { null, null }, RspBody.class);
		public final RspBody0x5 rsp_0x5 = new RspBody0x5();
		public final RspBody0x6 rsp_0x6 = new RspBody0x6();
	}
}
